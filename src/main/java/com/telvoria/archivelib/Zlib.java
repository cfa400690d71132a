/*
 * Connects a native ZIP library to the entry tree, and among these handlers it is the only one
 * that overrides archive creation. Listing runs listFiles, whose native side calls
 * onCallBackLoadZipEntry per entry. Each name is decoded with encodingName and the entry is filed
 * under the root entry. autoDetect, extraction and archive creation call native methods and pass
 * the result to the inherited error-code handling. Two inherited hooks are overridden:
 * detectTarFormat returns false and isSupportAutoDetectOnExtractFile returns true.
 */
package com.telvoria.archivelib;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class Zlib extends ArchiveTarBase
{
    // -----------------------------
    // JNI : Load Library
    // -----------------------------

    static
    {
        try
        {
            // Loaded once, when the class initializes. On failure a new UnsatisfiedLinkError with
            // no message is thrown and the class cannot be used.
            System.loadLibrary("zlibandroid");
        }
        catch (UnsatisfiedLinkError e)
        {
            throw new UnsatisfiedLinkError();
        }
    }

    // -----------------------------
    // Variable
    // -----------------------------

    protected int flags = 0;

    // -----------------------------
    // Constructor
    // -----------------------------

    public Zlib(String filePath, ZipEntry rootEntry)
    {
        super(filePath, rootEntry);
    }

    // -----------------------------
    // Native Method
    // -----------------------------

    public native int autoDetectEncoding(String filePath, String encodingName,
            String password);

    public native int isEncrypted(String filePath);
    
    public native long listFiles(String filePath, String encodingName,
            String password, boolean onlyListTotalSize);

    public native int unArchive(String filePath, String extractedPath, String encodingName,
            String password);

    public native int archivePath(ArrayList fileList, String filePath,
            String encodingName, boolean storePath);
    
    public native int unArchiveItem(String filePath, String extractedPath, String encodingName,
            String password, String extractedItemPath, ZipEntry item);

    // -----------------------------
    // CallBack
    // -----------------------------
    
    @Override
    public String onCallBackGetNameWithEncoding(byte[] path) {
        // Decodes a raw name with encodingName and falls back to the platform default charset when
        // that encoding is unsupported.
        try {
            return new String(path, encodingName);
        } catch (UnsupportedEncodingException e) {
            return new String(path);
        }
    }
    
    public int onCallBackLoadZipEntry(byte[] path, int pos,
            int numOfFile, int filesize, int uncompressedFileSize, int compressType,
            String commentary, int[] ft) {

        // Don't Call Long Action If Caller Want Cancel
        if (cancelAction)
            return 0;
        // Cancellation returns 0; every other path returns 1, even when nothing is added.
        if (processCallBack != null && processCallBack.isCancelRequested())
            return 0;

        // If Exists Path
        if (path.length > 0)
        {
            // ft is read without a null check, so native code must supply six values. The month in
            // ft[1] is zero-based, as GregorianCalendar expects.
            Calendar cal = new GregorianCalendar(ft[0], ft[1], ft[2], ft[3],
                    ft[4], ft[5]);
            cal.setTimeZone(TimeZone.getDefault());

            String pathStr = null;
            try {
                pathStr = new String(path, encodingName);
            } catch (UnsupportedEncodingException e) {
                pathStr = new String(path);
            }
            if (pathStr != null) {
                // The commentary argument fills the aliasTargetPath slot and the CRC is fixed at
                // 0. The ten-argument constructor infers a directory from a trailing slash.
                ZipEntry item = new ZipEntry(pathStr, pos, numOfFile,
                        filesize, uncompressedFileSize, compressType, commentary,
                        cal.getTime(), null, 0);

                item.addToRootEntry(rootEntry);
            }
        }
        return 1;
    }
    
    public native int unArchiveGz(String filePath, String extractedPath, String encodingName, String password);

    // -----------------------------
    // Archive Override Method
    // -----------------------------

    @Override
    protected boolean detectTarFormat() {
        return false;
    }

    @Override
    public int archive(ArrayList fileList, String filePath, boolean storePath) {
        // The encoding is passed as null, and the third argument is forwarded to native code
        // unchanged.
        int result = archivePath(fileList, filePath, null, storePath);
        applyErrorCodeInt(result);
        return result;
    }

    @Override
    public int autoDetect() {
        int result = autoDetectEncoding(filePath, getCustomEncoding(), password);
        // Only a positive native result runs the base class autoDetect. Every result, including
        // failures, is still recorded.
        if (result > 0) {
            super.autoDetect();
        }
        applyErrorCodeInt(result);
        return result;        
    }
    
    @Override
    public boolean isEncrypted()
    {
        boolean isEncrypted = false;
        // The first call asks native code and caches the answer in containsPassword and
        // checkedPassword. Later calls return the cache until checkedPassword is cleared.
        if (checkedPassword)
        {
            // Cached result of the first native check
            isEncrypted = containsPassword; 
            
        } else {
            containsPassword = isEncrypted(filePath) != 0;
            checkedPassword = true;
            isEncrypted = containsPassword;
        }
        return isEncrypted;
    }

    @Override
    public boolean isSupportAutoDetectOnExtractFile() {
        return true;
    }

    @Override
    public long list() {
        // list, listTotalSize and both extraction paths all pass getCustomEncoding(), not the
        // encodingName field.
        long result = listFiles(filePath, getCustomEncoding(), password, false);
        applyErrorCode(result);
        return result;
    }

    @Override
    public long listTotalSize() {
        long result = listFiles(filePath, getCustomEncoding(), password, true);
        applyErrorCode(result);
        return result;
    }

    @Override
    public int unArchive(String extractedPath) {
        int result = unArchive(filePath, extractedPath, getCustomEncoding(), password);
        applyErrorCodeInt(result);
        return result;
    }

    @Override
    public int unArchivePath(ZipEntry item, String extractedPath) {
        int result = unArchiveItem(filePath, extractedPath, getCustomEncoding(),
                password, item.getLeadingPath(), item);
        applyErrorCodeInt(result);
        return result;
    }
}
