/*
 * Connects a native 7z library to the entry tree. list and listTotalSize run the native listing,
 * which calls onCallBackLoadZipEntry for each entry it reports. Each call builds a ZipEntry and
 * files it under the root entry given to the constructor. The extraction wrappers pass the stored
 * path, encoding and password to native code and hand the native result to the inherited
 * error-code handling before returning it.
 */
package com.telvoria.archivelib;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class Sevenlib extends ArchiveBase
{
    // -----------------------------
    // JNI : Load Library
    // -----------------------------
    
    static {
        // The library loads once, when the class initializes. A failure is rethrown as a new
        // UnsatisfiedLinkError with no message, and the class then cannot be used.
        try {
            System.loadLibrary("7zandroid");
        } catch (UnsatisfiedLinkError e) {
            throw new UnsatisfiedLinkError();
        }
    }
    
    // -----------------------------
    // Constructor
    // -----------------------------
    
    public Sevenlib(String filePath, ZipEntry rootEntry)
    {
        super(filePath, rootEntry);
    }
    
    // -----------------------------
    // Native Method
    // -----------------------------
    
    public native int isEncrypted(String filePath);
    
    public native long listFiles(String filePath, String encodingName,
            String password, boolean onlyListTotalSize);
    
    public native int unArchive(String filePath, String extractedPath,
            String encodingName, String password);
    
    public native int unArchiveItem(String filePath, String extractedPath,
            String encodingName, String password, String extractedItemPath, ZipEntry item);
    
    // -----------------------------
    // CallBack
    // -----------------------------
    
    public int onCallBackLoadZipEntry(byte[] path, int pos, int numOfFile,
            long filesize, long uncompressedFileSize, int compressType,
            String password, int[] ft, boolean isDirectory) {
        
        // Don't Call Long Action If Caller Want Cancel
        if (cancelAction)
            return 0;
        // The callback returns 0 once cancellation is requested, either through cancelAction or
        // through the progress listener. Otherwise it returns 1, even when the path is empty and
        // nothing is added.
        if (processCallBack != null && processCallBack.isCancelRequested())
            return 0;
        
        // If Exists Path
        if (path.length > 0) {
            Calendar cal = null;
            if (ft != null) {
                // ft holds year, month, day, hour, minute and second in the order
                // GregorianCalendar's constructor takes them, so the month is zero-based (0 is
                // January). A null ft leaves the entry undated.
                cal = new GregorianCalendar(ft[0], ft[1], ft[2],
                        ft[3], ft[4], ft[5]);
                
                cal.setTimeZone(TimeZone.getDefault());
            }
            
            // The bytes are decoded with the platform default charset, not with encodingName.
            String pathStr = new String(path);
            // Native code reports isDirectory directly, so this uses the eleven-argument
            // constructor rather than inferring a directory from a trailing slash.
            ZipEntry item = new ZipEntry(pathStr, pos, numOfFile, filesize,
                    uncompressedFileSize, compressType, password,
                    cal != null ? cal.getTime() : null, null, 0, isDirectory);
            
            item.addToRootEntry(rootEntry);
        }
        return 1;
    }
    
    // -----------------------------
    // Archive Override Method
    // -----------------------------
    
    @Override
    public boolean isEncrypted() {
        return isEncrypted(filePath) != 0;
    }
    
    @Override
    public long list() {
        long result = listFiles(filePath, encodingName, password, false);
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
        // Whole extraction goes through unArchiveFile with getCustomEncoding(). list,
        // listTotalSize and unArchivePath pass the encodingName field instead.
        int result = unArchiveFile(extractedPath, getCustomEncoding(), password);
        this.applyErrorCodeInt(result);
        return result;
    }

    public int unArchiveFile(String extractedPath, String encodingName, String password) {
        return unArchive(filePath, extractedPath, encodingName, password);
    }
    
    @Override
    public int unArchivePath(ZipEntry item, String extractedPath) {
        // The item's stored leadingPath, taken from FileUtils.getParentPath of its source path, is
        // what native code receives to select the item.
        int result = unArchiveItem(filePath, extractedPath, encodingName,
                password, item.getLeadingPath(), item);
        this.applyErrorCodeInt(result);
        return result;
    }
}
