/*
 * Connects a native tar library to the entry tree. Listing calls onCallBackLoadZipEntryTar once
 * per entry, which turns the reported fields into a ZipEntry and files it under the root entry.
 * Each wrapper passes the native result to the inherited error-code handling before returning it.
 * isEncrypted here asks native code on every call instead of caching the answer as the ZIP and RAR
 * handlers do.
 */
package com.telvoria.archivelib;

import java.util.Date;

public class TarLib extends ArchiveBase
{
    // -----------------------------
    // JNI : Load Library
    // -----------------------------
    
    static {
        try {
            // Loaded once, when the class initializes. On failure the trace is printed and a new
            // UnsatisfiedLinkError with no message is thrown.
            System.loadLibrary("tarandroid");
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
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
    
    public TarLib() {
        super();
    }
    
    public TarLib(String filePath, ZipEntry rootEntry) {
        super(filePath, rootEntry);
    }
    
    // -----------------------------
    // Native Method
    // -----------------------------
    
    public native int isEncrypted(String filePath);
    
    public native long listFiles(String filePath, String encodingName,
            String password, boolean onlyListTotalSize);
    
    public native int unArchive(String filePath, String extractedPath, String encodingName,
            String password);

    public native int unArchiveItem(String filePath, String extractedPath, String encodingName,
            String password, String extractedItemPath, ZipEntry item);

    // -----------------------------
    // CallBack
    // -----------------------------

    public int onCallBackLoadZipEntryTar(String path, int pos, int numOfFile,
            int filesize, int uncompressedFileSize, int compressType, String password,
            long modifiedSeconds, int crc) {
        
        // Don't Call Long Action If Caller Want Cancel
        if (cancelAction)
            return 0;
        // Returning 0 marks a cancelled callback. Every other path, including an entry that was
        // added, returns 1.
        if (processCallBack != null && processCallBack.isCancelRequested())
            return 0;
        
        // Time is given in seconds
        Date date = null;
        // modifiedSeconds holds seconds since the epoch. Zero or negative leaves the entry undated.
        // Example: 86,400 s becomes 86,400,000 ms.
        if (modifiedSeconds > 0) {
            date = new Date(modifiedSeconds * 1000);
        }
        // The ten-argument constructor marks the entry as a directory when path ends with "/" or
        // "\\". The int sizes widen to long, and the native crc is kept.
        ZipEntry entry = new ZipEntry(path, pos, numOfFile, filesize,
                uncompressedFileSize, compressType, password, date, null, crc);
        
        entry.addToRootEntry(rootEntry);
        return 1;
    }

    // -----------------------------
    // Archive Override Method
    // -----------------------------
    
    @Override
    public boolean isEncrypted() {
        // There is no cached flag here, so every call goes back to native code.
        return isEncrypted(filePath) != 0;
    }

    @Override
    public long list() {
        // list uses getCustomEncoding(), while listTotalSize passes the encodingName field.
        long result = listFiles(filePath, getCustomEncoding(), password, false);
        this.applyErrorCode(result);
        return result;
    }
    
    @Override
    public long listTotalSize() {
        long result = listFiles(filePath, encodingName, password, true);
        this.applyErrorCode(result);
        return result;
    }

    @Override
    public int unArchive(String extractedPath) {
        int result = unArchive(filePath, extractedPath, getCustomEncoding(), password);
        this.applyErrorCodeInt(result);
        return result;
    }

    @Override
    public int unArchivePath(ZipEntry item, String extractedPath) {
        int result = unArchiveItem(filePath, extractedPath, getCustomEncoding(),
                password, item.getLeadingPath(), item);
        this.applyErrorCodeInt(result);
        return result;
    }
}
