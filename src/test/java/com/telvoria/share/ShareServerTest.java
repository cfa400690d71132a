/*
 * Robolectric tests that drive the Wi-Fi share HTTP server end to end by speaking raw HTTP/1.1
 * over a loopback socket, as a browser would. Each test points the server at a fresh temp folder
 * in setup and stops sharing in teardown, so every test starts with its own files and a free port.
 * Most tests open a screen, which starts the server, then send requests through send/get and read
 * the reply with Answer. Answer splits the reply at its first blank line and pulls names out of
 * listings, while refreshed() reads back the folder-reload broadcasts the app sent.
 */
package com.telvoria.share;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.app.R;
import com.telvoria.app.BaseApp;
import com.telvoria.app.SharingApp;
import com.telvoria.preferences.AppPreferences;
import com.telvoria.rarsharp.RarFileManagerActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.ConnectException;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The Wi-Fi share screen starts the app's HTTP server on port 41491; each test talks to it over a
 * socket on 127.0.0.1 as a browser does, on a share folder of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareServerTest {
    /**
     * Query prefix for a folder listing; the text appended is a path under the share root, and
     * nothing appended lists the root itself.
     */
    private static final String LIST = "/?type=list&location=";
    private Application app;
    private File root;

    @Before
    public void shareFolder() throws IOException {
        // Reset before each test because this static count outlives a single test.
        BaseApp.active = 0; // a static count of started screens, shared by all tests in the JVM
        app = RuntimeEnvironment.getApplication();
        // Canonical form resolves symlinks, so File equality in refreshed() matches the paths the
        // app reports.
        root = Files.createTempDirectory("share").toFile().getCanonicalFile();
        // Set before any screen opens, since the server serves whatever folder is stored here when
        // it starts.
        AppPreferences.setHttpServerDir(root);
    }

    /**
     * Frees port 41491 after every test so the next test's server can bind it.
     */
    @After
    public void stopServer() {
        ((SharingApp) app).stopSharing(true);
    }

    /** An answer: the status line and headers, then the body. */
    static final class Answer {
        final String head;
        final byte[] body;

        /**
         * Scans for the first "\n\n", since the server ends its head lines with a bare LF; for
         * "A\n\nB" the loop stops at end = 1, giving head "A" and body "B" from index 3.
         */
        Answer(byte[] all) {
            int end = 0;
            while (end + 1 < all.length && !(all[end] == '\n' && all[end + 1] == '\n')) end++;
            head = new String(all, 0, end, UTF_8);
            // With no blank line, end stops at the last index and Math.min keeps the start in
            // range, so the body comes out empty.
            body = Arrays.copyOfRange(all, Math.min(end + 2, all.length), all.length);
        }

        String text() {
            return new String(body, UTF_8);
        }

        /** The names a listing holds. */
        List<String> names() {
            List<String> names = new ArrayList<>();
            // Listings use single-quoted pairs; names are kept in reply order because tests
            // compare the order exactly.
            Matcher m = Pattern.compile("'name':'([^']*)'").matcher(text());
            while (m.find()) names.add(m.group(1));
            return names;
        }
    }

    /** Sends a request and reads the answer to its end: the server closes the connection after it. */
    static Answer send(String method, String target, byte[] body, String... headers) throws IOException {
        // The server closes the connection after answering, so readAllBytes returns at end of
        // stream rather than waiting on a length.
        try (Socket socket = new Socket("127.0.0.1", 41491)) {
            // A server that never closes makes the read fail after 20 s instead of hanging the
            // test.
            socket.setSoTimeout(20000);
            socket.getOutputStream().write(head(method, target, body.length, headers));
            socket.getOutputStream().write(body);
            return new Answer(socket.getInputStream().readAllBytes());
        }
    }

    static byte[] head(String method, String target, int length, String... headers) {
        // Requests end lines with CRLF and always send Host, even though the server's replies use
        // a bare LF.
        StringBuilder head = new StringBuilder(method + " " + target + " HTTP/1.1\r\nHost: 127.0.0.1:41491\r\n");
        for (String header : headers) head.append(header).append("\r\n");
        // Only POST gets Content-Length; for a 25000-byte upload this adds "Content-Length:
        // 25000", while GET bodies are empty.
        if (method.equals("POST")) head.append("Content-Length: ").append(length).append("\r\n");
        return head.append("\r\n").toString().getBytes(UTF_8);
    }

    static Answer get(String target, String... headers) throws IOException {
        return send("GET", target, new byte[0], headers);
    }

    /**
     * True only when GET / answers 200; a refused connection means nothing is bound to the port.
     */
    static boolean listening() throws IOException {
        try {
            return get("/").head.startsWith("HTTP/1.1 200 OK");
        } catch (ConnectException e) {
            return false;
        }
    }

    static byte[] randomBytes(int size) {
        byte[] bytes = new byte[size];
        // Seeding with the size gives the same bytes on every run for a given size.
        new Random(size).nextBytes(bytes);
        // Puts a CRLF every 97 bytes so any upload or download that treats line breaks specially
        // corrupts the data; each pair needs room for bytes[i + 1] past the last multiple of 97.
        for (int i = 0; i < size; i += 97) { bytes[i] = '\r'; bytes[i + 1] = '\n'; }
        return bytes;
    }

    ActivityController<ShareActivity> openShareScreen() {
        // setup() drives create, start and resume, which is what starts the server.
        return Robolectric.buildActivity(ShareActivity.class).setup();
    }

    /** The folders the app was told to reload. */
    List<File> refreshed() {
        List<File> dirs = new ArrayList<>();
        // Robolectric's shadow records every broadcast the app sent; only reload requests count,
        // and their folder comes from the path extra.
        for (Intent intent : shadowOf(app).getBroadcastIntents())
            if ("com.telvoria.filemanager.FileManagerBase.action.start".equals(intent.getAction()))
                dirs.add(new File(intent.getStringExtra("PARAMETER_FILEPATH_STRING")));
        return dirs;
    }

    @Test
    public void shareScreenStartsServerShowsAddressAndKeepsSettings() throws IOException {
        ActivityController<ShareActivity> screen = openShareScreen();
        ShareActivity activity = screen.get();
        String shown = ((TextView) activity.findViewById(R.id.wifiAddressTextView)).getText().toString();
        // A Robolectric device may report no Wi-Fi address, so the no_wifi text is accepted in
        // place of the URL.
        assertTrue(shown, shown.matches("http://\\d+\\.\\d+\\.\\d+\\.\\d+:41491") || shown.equals(app.getString(R.string.no_wifi)));
        assertTrue(listening());

        ((CheckBox) activity.findViewById(R.id.runBackgroundChk)).performClick();
        ((CheckBox) activity.findViewById(R.id.autoRunChk)).performClick();
        EditText password = activity.findViewById(R.id.httpServerPwdText);
        password.setText("secret");
        // The Done action is what commits the field, which the later preference check relies on.
        password.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Destroying and reopening the screen proves the values come back from stored settings
        // rather than from the old views.
        screen.pause().stop().destroy();

        activity = openShareScreen().get();
        assertTrue(((CheckBox) activity.findViewById(R.id.runBackgroundChk)).isChecked());
        assertTrue(((CheckBox) activity.findViewById(R.id.autoRunChk)).isChecked());
        assertEquals("secret", ((EditText) activity.findViewById(R.id.httpServerPwdText)).getText().toString());
        assertEquals("secret", AppPreferences.getWifiSharePassword());
    }

    @Test
    public void autoRunStartsServerWithAppAndLeavingStopsItUnlessInBackground() throws IOException {
        AppPreferences.setAutoRun(true);
        Intent intent = new Intent(app, RarFileManagerActivity.class).putExtra("PARAMETER_FILEPATH_STRING", root.getPath());
        // Only create and start run, so the auto-run setting alone must bring the server up with
        // the file screen.
        ActivityController<RarFileManagerActivity> files = Robolectric.buildActivity(RarFileManagerActivity.class, intent).create().start();
        assertTrue(listening());
        // With run-in-background off, leaving the screen stops the server.
        files.stop();
        assertFalse(listening());

        AppPreferences.setRunBackground(true);
        // restart() runs start again, which brings the server back; the following stop now leaves
        // it running.
        files.restart().stop();
        assertTrue(listening());
    }

    @Test
    public void pageAndMissingPage() throws IOException {
        openShareScreen();
        Answer page = get("/");
        // The head lines end with a bare LF, which the prefix checks exactly.
        assertTrue(page.head, page.head.startsWith("HTTP/1.1 200 OK\nContent-Type: text/html\n"));
        assertArrayEquals(app.getAssets().open("httpserver/webappfiles/index.html").readAllBytes(), page.body);
        Answer missing = get("/no/such.txt");
        assertTrue(missing.head, missing.head.startsWith("HTTP/1.1 404 Not Found\nContent-Type: text/html\n"));
        assertArrayEquals(app.getAssets().open("httpserver/webappfiles/404.html.amr").readAllBytes(), missing.body);
    }

    @Test
    public void listingAsksThePasswordThenTheCookieLetsThrough() throws IOException {
        new File(root, "sub").mkdir();
        new File(root, "sub/inner.txt").createNewFile();
        new File(root, "a.txt").createNewFile();
        openShareScreen();
        // Folders come before files, so "sub" precedes "a.txt".
        assertEquals(List.of("sub", "a.txt"), get(LIST).names());
        assertEquals(List.of("inner.txt"), get(LIST + "sub").names());

        // The space checks that the percent-encoded form "pw%201" decodes before comparing.
        AppPreferences.setWifiSharePassword("pw 1");
        Answer refused = get(LIST);
        // A refused listing reports 'isSame':false and carries no names.
        assertTrue(refused.text(), refused.text().contains("'isSame':false") && refused.names().isEmpty());
        assertTrue(get(LIST + "&password=wrong").names().isEmpty());
        Answer allowed = get(LIST + "&password=pw%201");
        assertEquals(List.of("sub", "a.txt"), allowed.names());
        Matcher cookie = Pattern.compile("Set-Cookie: JSESSIONID=(\\S+)").matcher(allowed.head);
        assertTrue(allowed.head, cookie.find());
        // The session cookie is sent after another pair, so the server must pick JSESSIONID out of
        // several cookies.
        assertEquals(List.of("inner.txt"), get(LIST + "sub", "Cookie: theme=dark; JSESSIONID=" + cookie.group(1)).names());
    }

    @Test
    public void listingStaysInsideTheSharedFolder() throws IOException {
        openShareScreen();
        // Asking for the parent of the root yields an empty listing rather than the temp folder's
        // contents.
        assertTrue(get(LIST + "..").names().isEmpty());
    }

    @Test
    public void aCookieValueMayHoldAnEqualsSign() throws IOException {
        openShareScreen();
        Answer listed = get(LIST, "Cookie: JSESSIONID=dA==");
        // The value is echoed whole as the guid, so a cookie is split at its first '=' only.
        assertTrue(listed.text(), listed.text().contains("'guid':'dA=='"));
    }

    @Test
    public void downloadsAFileWholeAndAsAttachment() throws IOException {
        new File(root, "sub").mkdir();
        byte[] data = randomBytes(30000);
        Files.write(new File(root, "sub/data 1.bin").toPath(), data);
        openShareScreen();
        // "%20" is decoded to find "data 1.bin" on disk.
        Answer file = get("/sub/data%201.bin");
        assertTrue(file.head, file.head.startsWith("HTTP/1.1 200 OK\n") && file.head.contains("Content-Length: 30000\n"));
        assertArrayEquals(data, file.body);
        Answer attachment = get("/sub/data%201.bin?type=downloadtemp");
        // The attachment header keeps the name in its encoded form.
        assertTrue(attachment.head, attachment.head.contains("Content-disposition: attachment; filename=\"data%201.bin\""));
        assertArrayEquals(data, attachment.body);
    }

    @Test
    public void aFileOver2GBHasItsWholeLength() throws IOException {
        File big = new File(root, "big.bin");
        try (RandomAccessFile file = new RandomAccessFile(big, "rw")) {
            file.setLength(3000000000L); // sparse: takes no room on disk
        }
        openShareScreen();
        try (Socket socket = new Socket("127.0.0.1", 41491)) {
            socket.setSoTimeout(20000);
            socket.getOutputStream().write(head("GET", "/big.bin", 0));
            // Only the start of the reply is read; the 3000000000-byte body is never pulled, and
            // the length is above the int maximum of 2147483647.
            String start = new String(socket.getInputStream().readNBytes(200), UTF_8);
            assertTrue(start, start.contains("Content-Length: 3000000000\n"));
        } finally {
            // Deleted in finally so a failed assertion doesn't leave the 3 GB entry behind.
            big.delete();
        }
    }

    @Test
    public void uploadsFromThePageAndFromAPlainForm() throws IOException {
        File sub = new File(root, "sub");
        sub.mkdir();
        openShareScreen();
        byte[] data = randomBytes(25000);
        // With Ajaxupload the raw body is the file and X-File-Name gives its encoded name; the
        // reply lists the target folder.
        Answer page = send("POST", "/sub", data, "Ajaxupload: 1", "X-File-Name: page%20file.bin");
        assertArrayEquals(data, Files.readAllBytes(new File(sub, "page file.bin").toPath()));
        assertEquals(List.of("page file.bin"), page.names());

        String boundary = "----WebKitFormBoundary7MA4YWxkTrZu0gW";
        // The part's data starts after the blank line following its headers and ends before the
        // CRLF that opens the closing boundary.
        byte[] start = ("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"form.bin\"\r\n"
                + "Content-Type: application/octet-stream\r\n\r\n").getBytes(UTF_8);
        byte[] end = ("\r\n--" + boundary + "--\r\n").getBytes(UTF_8);
        ByteArrayOutputStream form = new ByteArrayOutputStream();
        form.write(start);
        form.write(data, 0, 20000);
        form.write(end);
        Answer plain = send("POST", "/sub", form.toByteArray(), "Content-Type: multipart/form-data; boundary=" + boundary);
        // The stored file must equal exactly the 20000 bytes sent, so the CRLF before the boundary
        // is dropped even though the data holds CRLFs of its own.
        assertArrayEquals(Arrays.copyOf(data, 20000), Files.readAllBytes(new File(sub, "form.bin").toPath()));
        assertTrue(plain.head, plain.head.startsWith("HTTP/1.1 200 OK\n"));
        assertEquals(List.of("form.bin", "page file.bin"), plain.names());
        // Each upload sends one reload broadcast for the folder it wrote into.
        assertEquals(List.of(sub, sub), refreshed());
    }

    @Test
    public void makesFoldersAndDeletesThem() throws IOException {
        new File(root, "old.txt").createNewFile();
        openShareScreen();
        // "%3B" decodes to ';', which separates names, so this one field makes the two folders
        // "new" and "other".
        byte[] names = "name=new%3Bother".getBytes(UTF_8);
        Answer made = send("POST", "/?type=createdir", names, "Content-Type: application/x-www-form-urlencoded");
        assertTrue(new File(root, "new").isDirectory() && new File(root, "other").isDirectory());
        // An empty detail means no error; the reply also lists the root.
        assertTrue(made.text(), made.text().contains("'detail':''"));
        assertEquals(List.of("new", "other", "old.txt"), made.names());
        // "../escape" would land beside the root; the server refuses it and reports the
        // access-denied text carrying the root's name.
        Answer outside = send("POST", "/?type=createdir", "name=..%2Fescape".getBytes(UTF_8));
        assertFalse(new File(root.getParentFile(), "escape").exists());
        assertTrue(outside.text().contains("'detail':'" + app.getString(R.string.access_denied_write_parameter, root.getName()) + "'"));

        // Each fN field names one entry to delete from the root.
        Answer deleted = send("POST", "/?type=delete", "f0=new&f1=old.txt".getBytes(UTF_8));
        assertEquals(List.of("other"), deleted.names());
        // Across the three folder requests the app asked twice to reload the root.
        assertEquals(List.of(root, root), refreshed());
    }

    @Test
    public void cancelStopsARunningUploadFromTheSameBrowser() throws Exception {
        File big = new File(root, "big.bin");
        openShareScreen();
        try (Socket upload = new Socket("127.0.0.1", 41491)) {
            upload.setSoTimeout(20000);
            OutputStream out = upload.getOutputStream();
            // Announces 1000000 bytes but sends only 20000, so the server's session blocks waiting
            // for the rest.
            out.write(head("POST", "/", 1000000, "Ajaxupload: 1", "X-File-Name: big.bin", "Cookie: JSESSIONID=browser1"));
            out.write(new byte[20000]);
            // Polls up to 100 × 50 ms, about 5 s, until the first bytes reach disk, so the cancel
            // arrives mid-upload.
            for (int i = 0; i < 100 && big.length() < 20000; i++) Thread.sleep(50); // the session waits for more
            // The cancel travels on a separate connection and is matched to the upload by the
            // shared JSESSIONID; the partial file still shows in the listing.
            assertEquals(List.of("big.bin"), get(LIST + "&cancel=1", "Cookie: JSESSIONID=browser1").names());
            // More bytes wake the blocked read so the session sees the cancel and answers.
            out.write(new byte[1000]);
            assertTrue(new Answer(upload.getInputStream().readAllBytes()).head.startsWith("HTTP/1.1 200 OK\n"));
        }
        // At most the 20000 + 1000 bytes actually sent may be on disk, far below the announced
        // length.
        assertTrue(big.length() <= 21000);
    }

    /** Whether the accept thread has taken a client in and waits for the server's lock. */
    static boolean takingIn() {
        // A thread BLOCKED with createSession on top of its stack is waiting for a monitor inside
        // that method.
        for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet())
            if (t.getKey().getState() == Thread.State.BLOCKED && t.getValue().length > 0
                    && t.getValue()[0].getMethodName().equals("createSession")) return true;
        return false;
    }

    @Test(timeout = 30000)
    public void stopEndsWhenAClientComesInMeanwhile() throws Exception {
        // Built and started directly, without any screen.
        WifiShareServer share = new WifiShareServer();
        share.startServer();
        Thread stopping = new Thread(() -> {
            // Holding this monitor makes the accept thread block in createSession after taking the
            // client in, so stopServer runs while a client is half accepted.
            synchronized (share.server) { // the client is taken in while stop runs
                try (Socket client = new Socket("127.0.0.1", 41491)) {
                    while (!takingIn()) Thread.sleep(10);
                    share.stopServer(true);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
        stopping.start();
        // A stop that deadlocks against the accept thread leaves this thread alive after 10 s.
        stopping.join(10000);
        boolean hung = stopping.isAlive();
        stopping.interrupt(); // lets a hung stop end
        assertFalse(hung);
        assertFalse(share.isConnected());
    }
}
