/*
 * Picks an archive handler for a file path from its extension, lowercased under Locale.US. Each
 * archive family has a builder that returns a new map. The map's keys are that family's extensions
 * and its values are empty strings. A matching is...File check looks the path's extension up in
 * that map. allSupportedExtensions always merges the zip and rar keys, and adds the gzip, tar, 7z
 * and bzip2 keys only when the app instance reports that sharing is allowed. createArchive tries
 * the families in a fixed order and builds the handler for the first match, giving it a new root
 * entry.
 */
package com.telvoria.archivelib;

import com.telvoria.app.SharingApp;
import com.telvoria.file.FileUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ArchiveFormats {
    // -----------------------------
    // Public Class Method
    // -----------------------------
    
    // Zip Archive Format (All Names Must Be lowercase)
    public static Map zipExtensions() {
        // A fresh map is built on every call, so a caller may change the result without affecting
        // later calls. Keys are matched after lowercasing, so an uppercase key could never match.
        Map extensions = new HashMap();
        extensions.put("zip", "");
        extensions.put("cbz", "");
        extensions.put("ipa", "");
        extensions.put("jar", "");
        return extensions;
    }
    
    public static boolean isZipFile(String path) {
        // Lowercasing with Locale.US keeps the match independent of the device locale, so "ZIP"
        // becomes "zip" and matches.
        String ext = FileUtils.getExtension(path).toLowerCase(Locale.US);
        return zipExtensions().containsKey(ext);
    }
    
    // Rar Archive Format (All Names Must Be lowercase)
    public static Map rarExtensions() {
        Map extensions = new HashMap();
        extensions.put("rar", "");
        extensions.put("cbr", "");
        return extensions;
    }
    
    public static boolean isRarFile(String path) {
        String ext = FileUtils.getExtension(path).toLowerCase(Locale.US);
        return rarExtensions().containsKey(ext);
    }
    
    // Gzip Format (All Names Must Be lowercase)
    public static Map gzipExtensions() {
        Map extensions = new HashMap();
        extensions.put("gz", "");
        extensions.put("tgz", "");
        extensions.put("gzip", "");
        return extensions;
    }
    
    public static boolean isGzipFile(String path) {
        String ext = FileUtils.getExtension(path).toLowerCase(Locale.US);
        return gzipExtensions().containsKey(ext);
    }
    
    // Tar Archive Format (All Names Must Be lowercase)
    public static Map tarExtensions() {
        Map extensions = new HashMap();
        extensions.put("tar", "");
        return extensions;
    }
    
    public static boolean isTarFile(String path) {
        String ext = FileUtils.getExtension(path).toLowerCase(Locale.US);
        return tarExtensions().containsKey(ext);
    }
    
    // Bzip2 Format (All Names Must Be lowercase)
    public static Map bzip2Extensions() {
        Map extensions = new HashMap();
        extensions.put("bz", "");
        extensions.put("bz2", "");
        extensions.put("tbz", "");
        extensions.put("tbz2", "");
        return extensions;
    }
    
    public static boolean isBzip2File(String path) {
        String ext = FileUtils.getExtension(path).toLowerCase(Locale.US);
        return bzip2Extensions().containsKey(ext);
    }
    
    // 7z Format (All Names Must Be lowercase)
    public static Map sevenZipExtensions() {
        Map extensions = new HashMap();
        extensions.put("7z", "");
        return extensions;
    }
    
    public static boolean is7zFile(String path) {
        String ext = FileUtils.getExtension(path).toLowerCase(Locale.US);
        return sevenZipExtensions().containsKey(ext);
    }
    
    public static Map allSupportedExtensions() {
        Map extensions = new HashMap(zipExtensions());
        extensions.putAll(rarExtensions());
        // When sharing is not allowed, only zip and rar count as supported. For example, "a.tgz"
        // then fails isSupportedFile, yet isGzipFile still accepts it and createArchive still
        // builds a GzLib for it.
        if (((SharingApp) SharingApp.getInstance()).isShareAllowed()) {
            extensions.putAll(gzipExtensions());
            extensions.putAll(tarExtensions());
            extensions.putAll(sevenZipExtensions());
            extensions.putAll(bzip2Extensions());
        }
        return extensions;
    }
    
    public static boolean isSupportedFile(String path) {
        String ext = FileUtils.getExtension(path).toLowerCase(Locale.US);
        return allSupportedExtensions().containsKey(ext);
    }
    
    public static IArchive createDefaultArchive() {
        // Path and root entry are both null, so this handler starts with no file and no entry
        // tree.
        return new Zlib(null, null);
    }
    
    public static IArchive createArchive(String filePath) {
        // The extension sets do not overlap, so each extension selects exactly one handler. An
        // unmatched extension such as "txt" leaves archive null, and callers must check for that.
        // isSupportedFile is not consulted here.
        ZipEntry rootEntry = ZipEntry.rootEntry();
        IArchive archive = null;
        if (isZipFile(filePath)) {
            archive = new Zlib(filePath, rootEntry);
        } else if (isRarFile(filePath)) {
            archive = new Unrar(filePath, rootEntry);
        } else if (isTarFile(filePath)) {
            archive = new TarLib(filePath, rootEntry);
        } else if (isBzip2File(filePath)) {
            archive = new Bzip2(filePath, rootEntry);
        } else if (is7zFile(filePath)) {
            archive = new Sevenlib(filePath, rootEntry);
        } else if (isGzipFile(filePath)) {
            archive = new GzLib(filePath, rootEntry);
        }
        return archive;
    }
}
