/*
 * Classifies files by extension or MIME type to decide how the file manager treats them. The
 * audio, video, zip and text sets are built as new HashMaps on each call, keyed by extension with
 * empty-string values, and only the presence of a key matters. The preview checks combine a MIME
 * type, either passed in or looked up from the path, with the size cap from FileUtils.getMaxSize.
 * The zip checks reject any directory, even one whose name has the zip extension.
 */
package com.telvoria.filemanager;

import com.telvoria.file.FileUtils;
import com.telvoria.http.MimeTypes;
import com.telvoria.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class FileTypes {

    /**
     * A new map is returned on each call, so a caller can change it without affecting later calls.
     */
    public static HashMap getVideoExtensions() {
        HashMap extensions = new HashMap();
        extensions.put("mp4", "");
        extensions.put("3gp", "");
        return extensions;
    }

    /**
     * Only the mp4 and 3gp keys count as video, compared against the extension from
     * FileUtils.getLowerCaseExtension.
     */
    public static boolean isVideoFile(String fileName) {
        String extension = FileUtils.getLowerCaseExtension(fileName);
        HashMap extensions = getVideoExtensions();
        return extensions.containsKey(extension);
    }

    /**
     * If mimeType is empty, the type is looked up from the path and normalized. A text/ type
     * passes only when the file length is at most getMaxSize. Any other type falls back to the
     * text extension list with no size check, so "notes.md" with type application/octet-stream is
     * accepted regardless of its size.
     */
    public static boolean canPreview(String filePath, String mimeType) {
        Boolean canPreviewText;
        String tempMimeType;
        if (StringUtils.isEmpty(mimeType)) {
            tempMimeType = MimeTypes.getMimeType(filePath);
            tempMimeType = StringUtils.normalizeMime(tempMimeType);
        } else {
            tempMimeType = mimeType;
        }

        // indexOf(...) == 0 is a prefix test, so "text/plain" and "text/html" both take this
        // branch.
        if (tempMimeType.indexOf("text/") == 0) {
            canPreviewText = FileUtils.getFileLength(filePath) <= FileUtils.getMaxSize();
        } else {
            // Otherwise try to determine the file type by looking at the extension
            canPreviewText = isTextFile(filePath);
        }
        return canPreviewText;
    }

    /**
     * A null extension map means there is no filter, so every file name matches.
     */
    public static boolean matchesExtension(String fileName, HashMap extensions) {
        if (extensions == null) {
            return true;
        }
        String extension = FileUtils.getLowerCaseExtension(fileName);
        return extensions.containsKey(extension);
    }

    /**
     * An empty list returns true. The loop returns false at the first entry whose name is not a
     * zip name or that is a directory. Because the name test runs first, isDirectory touches the
     * file system only for entries with a zip name.
     */
    public static boolean allZipFilesList(ArrayList files) {
        for (File file : (ArrayList<File>)files) {
            if (!isZipFile(file.getName())) {
                return false;
            } else if (file.isDirectory()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Applies the same rule to an array: an empty array gives true, and the first non-zip name or
     * directory gives false.
     */
    public static boolean allZipFiles(File[] selectedFiles) {
        Boolean allZipFiles = true;
        for (File selectedFile : selectedFiles) {
            if (!isZipFile(selectedFile.getName())) {
                return false;
            } else if (selectedFile.isDirectory()) {
                return false;
            }
        }
        return allZipFiles;
    }

    /**
     * Returns map keyed by extension with empty values
     *
     * @return HashMap
     */
    public static HashMap getAudioExtensions() {
        HashMap extensions = new HashMap();
        // This set differs from FileIconMap's audio icons: amr is listed here but has no icon
        // entry there, while wma and midi get the audio icon without counting as audio here.
        extensions.put("mp3", "");
        extensions.put("aac", "");
        extensions.put("amr", "");
        extensions.put("ogg", "");
        extensions.put("m4a", "");
        extensions.put("wav", "");
        extensions.put("mid", "");
        return extensions;
    }

    public static boolean isAudioFile(String fileName) {
        String extension = FileUtils.getLowerCaseExtension(fileName);
        HashMap extensions = getAudioExtensions();
        return extensions.containsKey(extension);
    }

    /**
     * A given mimeType is used as it stands, while an empty one is looked up from the path without
     * the normalization that canPreview applies. Both branches require an image/ prefix and a
     * length of at most getMaxSize.
     */
    public static boolean isImagePreviewable(String filePath, String mimeType) {
        Boolean canPreview = false;
        if (!StringUtils.isEmpty(mimeType)) {
            canPreview = mimeType.indexOf("image/") == 0
                    && FileUtils.getFileLength(filePath) <= FileUtils.getMaxSize();
        } else {
            String tempMimeType = MimeTypes.getMimeType(filePath);
            canPreview = tempMimeType.indexOf("image/") == 0
                    && FileUtils.getFileLength(filePath) <= FileUtils.getMaxSize();
        }
        return canPreview;
    }

    /**
     * Files with these extensions will be regarded as text files
     *
     * @return Map keyed by extension with empty values
     */
    public static Map getTextExtensions() {
        HashMap extensions = new HashMap();
        extensions.put("txt", "");
        extensions.put("html", "");
        extensions.put("htm", "");
        extensions.put("xhtml", "");
        extensions.put("css", "");
        extensions.put("asp", "");
        extensions.put("aspx", "");
        extensions.put("cs", "");
        extensions.put("vb", "");
        extensions.put("xml", "");
        extensions.put("js", "");
        extensions.put("json", "");
        extensions.put("php", "");
        extensions.put("c", "");
        extensions.put("cc", "");
        extensions.put("cxx", "");
        extensions.put("h", "");
        extensions.put("m", "");
        extensions.put("mm", "");
        extensions.put("markdown", "");
        extensions.put("md", "");
        extensions.put("cpp", "");
        extensions.put("erl", "");
        extensions.put("strings", "");
        extensions.put("properties", "");
        extensions.put("rtf", "");
        extensions.put("sql", "");
        extensions.put("config", "");
        extensions.put("py", "");
        extensions.put("java", "");
        extensions.put("project", "");
        extensions.put("classpath", "");
        extensions.put("build", "");
        extensions.put("csproj", "");
        extensions.put("sln", "");
        extensions.put("resx", "");
        extensions.put("xslt", "");
        extensions.put("xsl", "");
        extensions.put("lrc", "");
        extensions.put("pch", "");
        extensions.put("tiff", "");
        extensions.put("sh", "");
        extensions.put("in", "");
        extensions.put("m4", "");
        extensions.put("am", "");
        extensions.put("log", "");
        extensions.put("lua", "");
        extensions.put("ini", "");
        extensions.put("asm", "");
        extensions.put("rb", "");
        extensions.put("pl", "");
        extensions.put("asax", "");
        extensions.put("asmx", "");
        extensions.put("ashx", "");
        extensions.put("pm", "");
        extensions.put("hpp", "");
        extensions.put("hxx", "");
        extensions.put("s", "");
        extensions.put("v", "");
        extensions.put("inc", "");
        extensions.put("url", "");
        extensions.put("yaml", "");
        extensions.put("yml", "");
        return extensions;
    }

    /**
     * Only "zip" counts, so cbz and jar are not zip files here even though FileIconMap shows cbz
     * with the zip icon.
     */
    public static boolean isZipFile(String fileName) {
        String extension = FileUtils.getLowerCaseExtension(fileName);
        return getZipExtensions().containsKey(extension);
    }

    /**
     * A file over the size cap returns false at once. Otherwise the text check runs first, then
     * the image check, then a fallback that accepts any path with no extension. For example,
     * "README" under the cap can be previewed, but "data.bin" cannot unless its MIME type starts
     * with text/ or image/.
     */
    public static boolean isSmallPreviewable(String filePath, String mimeType) {
        Boolean canDoSmallPreview = false;
        boolean belowMaxSize = FileUtils.getFileLength(filePath) <= FileUtils.getMaxSize();
        if (belowMaxSize) {
            canDoSmallPreview = canPreview(filePath, mimeType);
            if (!canDoSmallPreview) {
                canDoSmallPreview = isImagePreviewable(filePath, mimeType);
                if (!canDoSmallPreview) {
                    String extension = FileUtils.getExtension(filePath);
                    // An empty extension means the name has no extension at all, and letter case
                    // cannot matter for that test.
                    canDoSmallPreview = extension.equals("");
                }
            }
        }
        return canDoSmallPreview;
    }

    public static HashMap getZipExtensions() {
        HashMap extensions = new HashMap();
        extensions.put("zip", "");
        return extensions;
    }

    /**
     * Lower-casing with Locale.US keeps results the same in every device locale, so "INI" becomes
     * "ini" and matches. The test uses get != null, which works because every value in the map is
     * "" and never null.
     */
    public static boolean isTextFile(String fileName) {
        String extension = FileUtils.getExtension(fileName);
        String temp = extension.toLowerCase(Locale.US);
        return getTextExtensions().get(temp) != null;
    }
}
