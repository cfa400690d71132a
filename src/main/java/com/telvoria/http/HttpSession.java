/*
 * Handles one HTTP connection on its own thread, which the constructor starts. run reads the
 * request headers, takes the JSESSIONID cookie as the guid or generates one, serves GET requests,
 * dispatches POST requests, and finally deregisters from the host and closes the socket. A GET
 * returns a file, a web asset or a JSON directory listing. A POST deletes entries, creates
 * directories or takes an upload, and paths are confined to rootDir by canonical path. Parsed
 * request state lives in a lazily created Request and file I/O in a lazily created
 * ResponseBuilder, and every body byte is read through the one buffered stream set up in
 * readHeaders.
 */
package com.telvoria.http;

import android.util.Log;

import com.app.R;
import com.telvoria.app.BaseApp;
import com.telvoria.archivelib.ArchiveBase;
import com.telvoria.compress.CompressListener;
import com.telvoria.file.FileLister;
import com.telvoria.file.FileUtils;
import com.telvoria.filemanager.FileManagerBroadcasts;
import com.telvoria.filemanager.FileMessages;
import com.telvoria.preferences.AppPreferences;
import com.telvoria.util.StringUtils;
import com.telvoria.util.TimeFormatter;
import com.telvoria.web.RequestUtils;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HttpSession implements CompressListener, Runnable {

    /**
     * Set by stop from another thread; the upload and download loops poll it through isStopped
     * between chunks.
     */
    private volatile boolean stopped = false;
    private Request request;
    private ResponseBuilder responder;
    private volatile Thread thread;

    private BufferedInputStream input;
    private Socket socket;

    /**
     * Resolved once per session from the request path and file name, so any later upload in this
     * session writes to the same target.
     */
    private String uploadPath = null;
    private File rootDir;
    private String guid = null;
    private boolean hasSessionCookie = false;
    private SessionHost host;
    private HeaderBuilder responseFormatter;

    public HttpSession(Socket s, File rootDir, SessionHost host) {
        this.rootDir = rootDir;
        this.host = host;
        this.socket = s;
        responseFormatter = new HeaderBuilder();

        thread = new Thread(this);
        thread.start();
    }

    /**
     * Builds a JSON-like object with single quotes that reports the password status; only the dir
     * value is escaped, and guid and detail are inserted as they are.
     */
    private StringBuffer buildStatusJson(boolean isSame, boolean isSecret, String detail, String baseDir) {
        StringBuffer json = new StringBuffer();
        json.append("{");
        json.append("'isSecret':").append(isSecret);
        json.append(",'isSame':").append(isSame);
        json.append(",'guid':").append("'").append(guid).append("'");
        json.append(",'detail':").append("'").append(detail).append("'");
        json.append(",'dir':").append("'").append(StringUtils.escapeJson(baseDir)).append("'");
        json.append("}");
        return json;
    }

    /**
     * The header length is the byte count of the default-charset encoding, so non-ASCII text still
     * matches Content-Length; closing the PrintStream also closes the socket's output and
     * therefore the socket.
     */
    private void writeResponse(StringBuffer json) throws IOException {
        PrintStream out = new PrintStream(socket.getOutputStream());
        byte[] jbytes = json.toString().getBytes();
        out.print(responseFormatter.buildOkHeader(jbytes.length, this));
        out.write(jbytes);
        out.close();
    }

    /**
     * Returns true when no password is set or the host still holds a live entry for the guid.
     * Otherwise it compares the posted password parameter with the share password, and a match
     * registers the guid so requests that follow within the host's timeout skip the check.
     */
    private boolean checkPassword(String sharePassword) {
        boolean isSame = true;

        if (StringUtils.isEmpty(sharePassword) == false) {
            HashMap<String, String> params = getRequest().getRequestInfo();

            if (host.isValidSession(guid) == false) {
                isSame = StringUtils.normalize(params.get("password")).equals(sharePassword);

                if (isSame) {
                    host.touchSession(guid);
                }
            }
        }

        return isSame;
    }

    private boolean isStopped() {
        return stopped || thread == null;
    }

    /**
     * Compares canonical paths so that .. segments and symlinks are resolved first. The separator
     * suffix stops a sibling such as /data/share2 from matching the root /data/share, and a
     * failure to canonicalize counts as outside.
     */
    private boolean isInsideRoot(String path) {
        try {
            String base = rootDir.getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.equals(base) || target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * On failure it writes the status JSON itself and returns false, so callers only go on and
     * respond when it returns true.
     */
    private boolean authenticate() throws IOException {
        String sharePassword = AppPreferences.getWifiSharePassword();
        boolean hasProtection = sharePassword.length() > 0;
        boolean isSame = checkPassword(sharePassword);

        if (isSame == false) {
            writeResponse(buildStatusJson(isSame, hasProtection, "", ""));
            return false;
        }

        return true;
    }

    /**
     * Reads exactly length body bytes one at a time, decodes them as UTF-8 and splits them as a
     * form body on & and =. A pair without exactly one = is dropped, and only values are
     * URL-decoded. Example: a=1&b=x%20y gives a mapped to 1 and b mapped to x y.
     */
    protected HashMap<String, String> readParameters(Integer length) throws IOException {
        HashMap<String, String> post = new HashMap<String, String>();
        ArrayList<Byte> bytes = new ArrayList<Byte>();

        while (length-- > 0) {
            bytes.add((byte) input.read());
        }

        if (bytes.size() > 0) {
            byte[] parameterBytes = ArchiveBase.toBytes(bytes);

            for (String item : new String(parameterBytes, "UTF-8").split("&")) {
                String[] tokens = item.split("=");

                if (tokens.length == 2) {
                    post.put(tokens[0], RequestUtils.urlDecode(tokens[1]));
                }
            }

            bytes.clear();
        }

        return post;
    }

    /**
     * Only sets the flag; the thread is not interrupted, so a blocking read ends only when data
     * arrives or the socket closes.
     */
    public void stop() {
        thread = null;
        stopped = true;
    }

    @Override
    public void onComplete(File file, boolean hasErrors, String errorString) {

    }

    protected void setInputStream(InputStream in) {
        // Wraps the socket stream once, and every later read, headers and body alike, must go
        // through this same buffer, or bytes it has already buffered would be lost.
        if (input == null) {
            input = new BufferedInputStream(in);
        }
    }

    /**
     * Lists the directory named by the request path under rootDir and writes it as JSON, with
     * detail carrying any error message for the client. When authentication fails, authenticate
     * has already answered, and a path outside root throws instead of answering.
     */
    protected void sendFileList(String detail) throws IOException {
        if (authenticate()) {
            String fullPath = RequestUtils.decodePath(request.getPath());
            File dir = new File(FileUtils.joinPath(rootDir.getPath(), fullPath));

            if (isInsideRoot(dir.getPath()) == false) {
                throw new IOException("Invalid path");
            }

            FileLister lister = new FileLister(dir);
            lister.setSortMode(host.getSortMode());

            ArrayList<File> items = lister.listFiles();
            StringBuffer sb = new StringBuffer();

            sb.append("{");
            sb.append("'isSecret':").append(true);
            sb.append(",'isSame':").append(true);
            sb.append(",'isDelete':").append(0);
            sb.append(",'guid':").append("'").append(guid).append("'");
            sb.append(",'detail':").append("'").append(StringUtils.escapeJson(detail)).append("'");
            sb.append(",'root':").append(0);
            sb.append(",'title':").append("'").append(BaseApp.getAppLabel()).append("'");
            sb.append(",'items':[");

            if (items != null) {
                for (Integer i = 0; i < items.size(); i++) {
                    if (i > 0) {
                        sb.append(",");
                    }

                    File file = items.get(i);
                    // Each item's id is its index in the listing as sorted by the host's sort
                    // mode.
                    sb.append("{'name':'" + StringUtils.escapeJson(file.getName()) + "','isdir':" + file.isDirectory() + ",'id':" + i + ",'filesize':" + file.length() + ",'modDate':'"
                            + TimeFormatter.format(TimeFormatter.toDate(file.lastModified())) + "'}");
                }
            }

            sb.append("]");
            sb.append(",'dir':'" + StringUtils.escapeJson(dir.getPath()) + "'}");

            writeResponse(sb);
        }
    }

    /**
     * Expects the line to end in CRLF; afterwards the buffer is emptied so readHeaders can reuse
     * it for the next line.
     */
    protected void parseHeaderLine(StringBuffer lineBuffer) {
        lineBuffer.delete(lineBuffer.length() - 2, lineBuffer.length()); // strip trailing CRLF
        getRequest().parseInput(lineBuffer.toString());
        lineBuffer.delete(0, lineBuffer.length());
    }

    public String getGuid() {
        // A guid is generated on demand if processRequest has not set one yet.
        if (StringUtils.isEmpty(this.guid)) {
            this.guid = StringUtils.generateGuid();
        }

        return guid;
    }

    /**
     * Matches the whole line, ignoring case. Example: a line Content-Disposition: form-data;
     * name="file"; filename="a.txt" yields a.txt, and a line without a filename yields null.
     */
    protected String parseFileName(String line) {
        String filename = null;
        String regex = "Content-Disposition:\\s*form-data;\\s*name=\"\\w+\"; filename=\"([^\"]+)\"";
        Pattern p = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(line);

        if (m.matches()) {
            filename = m.group(1);
        }

        return filename;
    }

    /**
     * Parses a multipart body of length bytes. The part's header lines are read byte by byte up to
     * the blank line, the filename comes from the first header line that carries one, and the
     * remaining bytes, minus the closing trailer, are streamed to uploadPath.
     */
    protected void receiveFile(Integer length) throws IOException {
        String errors = "";
        ArrayList<Byte> bytes = new ArrayList<Byte>();
        String filename = null;
        int trailer = 0; // "\r\n" + the delimiter line + "--\r\n" close the body
        // multipart part headers

        while (length-- > 0) {
            byte b = (byte) input.read();
            bytes.add(b);
            // A byte of 10 is the LF that ends a line.
            if (b == 10) {
                if (bytes.size() == 2 && bytes.get(0) == 13 && bytes.get(1) == 10) {
                    //header end with 2 bytes \r\n
                    break;
                } else {
                    // a complete header line without its CRLF
                    bytes.remove(bytes.size() - 1);
                    bytes.remove(bytes.size() - 1);
                    byte[] lineBytes = ArchiveBase.toBytes(bytes);
                    String line = new String(lineBytes, "UTF-8");
                    bytes.clear();

                    if (trailer == 0) {
                        // The first line is the boundary delimiter, so the trailer is its length
                        // plus 6: the CRLF before it, then -- and CRLF after it. Example: a
                        // 40-byte delimiter gives a 46-byte trailer.
                        trailer = lineBytes.length + 6;
                    }

                    if (filename == null) {
                        filename = parseFileName(line);
                    }
                }
            }
        }

        bytes.clear();

        if (filename == null) {
            filename = "Untitle";
        }

        if (uploadPath == null) {
            String target = FileUtils.getCanonicalPath(FileUtils.joinPath(FileUtils.joinPath(rootDir.getPath(), RequestUtils.decodePath(request.getPath())), filename));

            if (isInsideRoot(target) == false) {
                throw new IOException("Invalid upload path");
            }

            uploadPath = target;
        }

        int bufSize = ServerConfig.getBufferSize();
        // By now length counts only the bytes left after the part headers, since the loop
        // decremented it for each byte it read.
        int maxSize = Math.min(length, bufSize);
        byte[] chunk = new byte[maxSize];
        int remain = 0;

        if (length > trailer) {
            // Example: 1000 bytes left with a 46-byte trailer gives 954 file bytes; if length does
            // not exceed the trailer, nothing is written.
            remain = length - trailer;
            //-------content
            while (remain > 0 && isStopped() == false) {
                int r;

                // Reads at most remain bytes, so trailer bytes are never copied into the file.
                if (maxSize > remain) {
                    r = input.read(chunk, 0, remain);
                } else {
                    r = input.read(chunk);
                }

                if (r <= 0) {
                    break;
                }

                remain -= r;

                try {

                    // The responder keeps one output stream open across chunks, so the file is
                    // created on the first write and appended to after that.
                    getResponder().writeChunk(chunk, uploadPath, r);
                } catch (Exception e) {
                    // A write failure ends the copy, and the access-denied text is sent back as
                    // the listing's detail.
                    errors = BaseApp.getContext().getString(R.string.access_denied);
                    break;
                }
            }
        }

        // Releasing closes the output file before the refresh broadcast and the listing reply.
        getResponder().release();
        FileManagerBroadcasts.sendRefreshForPath(BaseApp.getContext(), FileUtils.getParentPath(uploadPath));
        sendFileList(errors);
    }

    /**
     * Streams a body with no framing straight into uploadPath, which handleUpload has already
     * resolved; the whole length is file content, with no part headers or trailer to skip.
     */
    protected void receiveRawUpload(Integer length) throws IOException {
        String errors = "";
        int bufSize = ServerConfig.getBufferSize();
        int maxSize = Math.min(length, bufSize);
        byte[] chunk = new byte[maxSize];

        while (length > 0 && isStopped() == false) {
            int r = input.read(chunk);

            if (r <= 0) {
                break;
            }

            length -= r;

            try {
                getResponder().writeChunk(chunk, uploadPath, r);
            } catch (Exception e) {
                errors = BaseApp.getContext().getString(R.string.access_denied);
                break;
            }
        }

        getResponder().release();
        FileManagerBroadcasts.sendRefreshForPath(BaseApp.getContext(), FileUtils.getParentPath(uploadPath));
        sendFileList(errors);
    }

    public boolean hasExistingSession() {
        return hasSessionCookie;
    }

    protected void processRequest() {
        // Headers must be read first, because the cookie and the method both come from the parsed
        // request.
        readHeaders();

        String sessionId = getRequest().getCookie("JSESSIONID");

        if (StringUtils.isEmpty(sessionId)) {
            this.guid = StringUtils.generateGuid();
            hasSessionCookie = false;
        } else {
            this.guid = sessionId;
            hasSessionCookie = true;
        }

        if (getRequest().isGet()) {
            serveSafely();
        } else if (getRequest().isPost()) {
            dispatchRequest();
        }
    }

    /**
     * Reads bytes through the shared buffered stream and casts each one to a char, so each header
     * byte becomes one character. Returns the number of bytes consumed, or 0 after an error.
     */
    protected int readHeaders() {
        int len = 0;

        try {
            InputStream in = socket.getInputStream();

            if (in != null) {
                setInputStream(in);
                int a;
                StringBuffer lineBuffer = new StringBuffer();

                while ((a = input.read()) != -1) {
                    char c = (char) a;
                    lineBuffer.append(c);
                    len++;
                    if (c == '\n') {
                        String line = lineBuffer.toString();
                        if (line.equals("\r\n")) {// blank line ends the headers
                            break;
                        }
                        parseHeaderLine(lineBuffer);
                    }
                }
            }
        } catch (Exception ioe) {
            ioe.printStackTrace();
            len = 0;
        }

        return len;
    }

    protected void serve() throws IOException {
        // prepareResponse runs for every GET, even one answered with a listing.
        HttpResponse r = getResponder().prepareResponse(request);

        // Cancel requests and plain directory requests first stop other sessions with the same
        // guid and then answer with the JSON listing; anything else streams the prepared body.
        if (request.isCancel()) {
            host.closeDuplicates(this);
            sendFileList("");
        } else if (request.isDirectory() && request.isRedirect() == false) {
            host.closeDuplicates(this);
            sendFileList("");
        } else {
            writeResponseBody(r);
        }

        if (r != null) {
            r.close();
        }

        // The responder is dropped after each request, so the next one starts with no streams
        // open.
        if (responder != null) {
            responder.closeStreams();
            responder = null;
        }
    }

    protected void serveSafely() {
        try {
            serve();
        } catch (Exception ioe) {
            Log.v(getClass().getName(), ioe.toString());
        } finally {
            try {
                closeInput();
            } catch (Exception ioe) {
            }
        }
    }

    /**
     * Delete and create-directory flags on the request take priority, and any other POST is
     * treated as an upload; the input is closed in every case.
     */
    protected void dispatchRequest() {
        try {
            if (request.isDelete()) {
                handleDelete();
            } else if (request.isCreateDir()) {
                handleCreateDir();
            } else {
                handleUpload();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                closeInput();
            } catch (Exception ioe) {
            }
        }
    }

    /**
     * Ajax uploads, marked by Ajaxupload=1, send the raw file with its URL-encoded name in
     * X-File-Name; other uploads are multipart and take their name from the part header. On an
     * exception the responder is released, and only ajax uploads get the error back in a listing.
     */
    protected void handleUpload() {
        boolean ajax = false;
        Integer length;
        String ajaxFlag = "";
        String xfile = "";
        String msg = null;

        try {
            Map<String, String> params = request.getParams();

            if (params != null) {
                ajaxFlag = params.get("Ajaxupload");
                xfile = params.get("X-File-Name");
            }

            ajax = ajaxFlag != null && ajaxFlag.equals("1");
            // A missing or non-numeric Content-Length throws here and is handled by the catch
            // below.
            length = Integer.valueOf(request.getParam("Content-Length"));
            String fileName = ajax ? RequestUtils.urlDecode(xfile) : request.getFilename();

            if (ajax) {
                if (uploadPath == null) {
                    String target = FileUtils.getCanonicalPath(FileUtils.joinPath(FileUtils.joinPath(rootDir.getPath(), RequestUtils.decodePath(request.getPath())), fileName));

                    if (isInsideRoot(target) == false) {
                        throw new IOException("Invalid upload path");
                    }

                    uploadPath = target;
                }

                receiveRawUpload(length);

            } else {
                receiveFile(length);
            }
        } catch (Exception e) {
            msg = e.toString();
            getResponder().release();
        } finally {
            if (StringUtils.isEmpty(msg) == false && ajax) {
                try {
                    sendFileList(msg);
                } catch (Exception ioe) {
                }
            }
        }
    }

    /**
     * Each posted value may hold several subpaths separated by ;, each created under the request
     * directory, and paths outside root are skipped but still counted. Example: a;b/c counts 2
     * paths; if only a exists afterwards, 1 differs from 2, and the access-denied message names
     * the parent.
     */
    protected void handleCreateDir() throws IOException {
        if (authenticate()) {
            Integer length = Integer.valueOf(request.getParam("Content-Length"));
            String msg = null;

            if (length > 0) {
                int pathExists = 0;
                int pathCount = 0;
                HashMap<String, String> parameters = readParameters(length);
                String parentPath = FileUtils.joinPath(rootDir.getPath(), RequestUtils.decodePath(request.getPath()));
                File parent = new File(parentPath);
                File file;
                String[] parts;

                for (String newFilePath : parameters.values()) {
                    parts = newFilePath.split(";");
                    pathCount += parts.length;

                    for (String subpath : parts) {
                        newFilePath = FileUtils.joinPath(parentPath, subpath);

                        if (isInsideRoot(newFilePath) == false) {
                            continue;
                        }

                        FileUtils.createDirectoryByPath(newFilePath);
                        file = new File(newFilePath);

                        if (file.exists()) {
                            pathExists++;
                        }
                    }
                }

                if (pathExists > 0) {
                    FileManagerBroadcasts.sendRefreshForPath(BaseApp.getContext(), parentPath);
                }

                if (pathExists != pathCount) {
                    msg = BaseApp.getContext().getString(R.string.access_denied_write_parameter, FileUtils.getNameOrEmpty(parent));
                }
            }

            sendFileList(msg);
        }
    }

    /**
     * Each posted value is a URL-encoded name under the request directory; any entry that is
     * outside root, or still present after deletion, is collected in deleteFiles.
     */
    protected void handleDelete() throws IOException {
        if (authenticate()) {
            Integer length = Integer.valueOf(request.getParam("Content-Length"));
            String msg = null;

            if (length > 0) {
                HashMap<String, String> parameters = readParameters(length);
                String parentPath = FileUtils.joinPath(rootDir.getPath(), RequestUtils.decodePath(request.getPath()));
                ArrayList<File> deleteFiles = new ArrayList<File>();
                File deleteFile;

                // files that still exist afterwards could not be deleted
                for (String fileName : parameters.values()) {
                    fileName = FileUtils.joinPath(parentPath, RequestUtils.urlDecode(fileName));

                    if (isInsideRoot(fileName) == false) {
                        deleteFiles.add(new File(fileName));
                        continue;
                    }

                    FileUtils.deleteByPath(fileName);
                    deleteFile = new File(fileName);

                    if (deleteFile.exists()) {
                        deleteFiles.add(deleteFile);
                    }
                }

                // Each value adds at most one entry to deleteFiles, so a smaller count means at
                // least one entry was removed and a refresh is due.
                if (deleteFiles.size() != parameters.size()) {
                    FileManagerBroadcasts.sendRefreshForPath(BaseApp.getContext(), parentPath);
                }

                if (deleteFiles.size() > 0) {
                    msg = FileMessages.getWriteErrorMessages(deleteFiles);
                }
            }

            sendFileList(msg);
        }
    }

    protected Request getRequest() {
        if (request == null) {
            request = new Request(this.rootDir);
        }

        return request;
    }

    protected void writeResponseBody(HttpResponse r) throws IOException {
        /*
         print the header
         */
        PrintStream out = new PrintStream(socket.getOutputStream());
        // A type of downloadtemp in the request info sets the attachment flag that is passed to
        // the header builder.
        String act = StringUtils.normalize(getRequest().getRequestInfo().get("type"));
        boolean attachment = act.equalsIgnoreCase("downloadtemp");
        out.print(responseFormatter.buildResponseHeader(r, this, attachment));

        DataInputStream dis = r.getDataStream();

        if (dis != null) {
            int bufferSize = ServerConfig.getSmallBufferSize();
            byte[] buf = new byte[bufferSize];

            while (true) {
                int n = dis.read(buf);

                // Stops at end of stream or when the session is stopped, and each buffer is
                // flushed as soon as it is written.
                if (n <= 0 || this.isStopped()) {
                    break;
                }

                out.write(buf, 0, n);
                out.flush();
            }
        }

        out.close();
    }

    protected ResponseBuilder getResponder() {
        if (responder == null) {
            responder = new ResponseBuilder(rootDir);
        }

        return responder;
    }

    protected void closeInput() throws IOException {
        if (input != null) {
            input.close();
            input = null;
        }
    }

    @Override
    public void run() {
        try {
            processRequest();
        } catch (Exception e) {
            Log.v(getClass().getName(), e.toString());
            e.printStackTrace();
        } finally {
            try {
                host.removeSession(this);
            } catch (Exception e) {
            }

            try {
                socket.close();
                socket = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
