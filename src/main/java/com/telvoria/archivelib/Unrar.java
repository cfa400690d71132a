/*
 * Connects a native RAR library to the entry tree. Listing calls onCallBackLoadZipEntry per entry.
 * That callback decodes the name by preferring a UTF-32LE wide name, then encodingName, then the
 * default charset, and files a ZipEntry under the root entry. autoDetect, listing and extraction
 * all pass getCustomEncoding() and the password to native code and record the result through the
 * inherited error-code handling. isEncrypted asks native code once and answers later calls from
 * the stored flags.
 */
package com.telvoria.archivelib;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class Unrar extends ArchiveBase
{
    // -----------------------------
    // JNI : Load Library
    // -----------------------------
    
    static {
        try {
            System.loadLibrary("unrarandroid");
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            throw new UnsatisfiedLinkError();
        }
    }
    
    public interface Read {
        int callback(byte[] buffer);
    }
    
    // -----------------------------
    // Constructor
    // -----------------------------
    
    public Unrar() {
        super();
    }
    
    public Unrar(String filePath, ZipEntry rootEntry) {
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

    public native int unArchiveItem(String filePath, String extractedPath, String encodingName,
            String password, String extractedItemPath, ZipEntry item);

    // -----------------------------
    // CallBack
    // -----------------------------

    public int onCallBackLoadZipEntry(byte[] path, byte[] wideCharPath, int pos,
            int numOfFile, int filesize, int uncompressedFileSize, int compressType,
            String password, int[] ft, int crc) {
        
        // Don't Call Long Action If Caller Want Cancel
        if (cancelAction)
            return 0;
        // Cancellation through either cancelAction or the progress listener returns 0. Otherwise
        // the callback returns 1.
        if (processCallBack != null && processCallBack.isCancelRequested())
            return 0;
        
        // If Exists Path
        if (path.length > 0) {
            // ft is used without a null check, so native code must supply at least six values
            // whenever path is non-empty. The month in ft[1] is zero-based.
            Calendar cal = new GregorianCalendar(ft[0], ft[1], ft[2], ft[3],
                    ft[4], ft[5]);
            cal.setTimeZone(TimeZone.getDefault());
            
            // Prefer the wide-char name, then the chosen encoding, then the default charset
            String pathStr;
            // UTF-32LE uses four bytes per character, so 12 bytes give a 3-character name. An
            // empty wideCharPath, or a runtime without that charset, falls back to the byte path.
            try {
                pathStr = new String(wideCharPath, "UTF-32LE");
                // If the wide name decodes to an empty string, the byte path is decoded with
                // encodingName. If that charset is unsupported, the exception is caught just
                // below.
                if (pathStr.length() == 0)
                    pathStr = new String(path, encodingName);
            } catch (UnsupportedEncodingException e) {
                try {
                    pathStr = new String(path, encodingName);
                } catch (UnsupportedEncodingException e1) {
                    // Last resort: the platform default charset never throws here.
                    pathStr = new String(path);
                }
            }
            
            ZipEntry item = new ZipEntry(pathStr, pos, numOfFile, filesize,
                    uncompressedFileSize, compressType, password,
                    cal.getTime(), null, crc);
            
            item.addToRootEntry(rootEntry);
        }
        return 1;
    }
    
    // -----------------------------
    // Archive Override Method
    // -----------------------------
    
    @Override
    public int autoDetect() {
        // A positive native result runs the base class autoDetect. Zero or negative skips it, but
        // every result still reaches applyErrorCodeInt.
        int result = autoDetectEncoding(filePath, getCustomEncoding(), password);
        if (result > 0) {
            super.autoDetect();
        }
        this.applyErrorCodeInt(result);
        return result;        
    }
    
    @Override
    public boolean isEncrypted() {
        boolean isEncrypted = false;
        // The first call queries native code and stores the answer in containsPassword, with
        // checkedPassword set true. Clearing checkedPassword makes the next call query again.
        if (checkedPassword) {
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
    public long list() {
        // Unlike Sevenlib and TarLib, all of these wrappers decode with getCustomEncoding().
        long result = listFiles(filePath, getCustomEncoding(), password, false);
        this.applyErrorCode(result);
        return result;
    }
    
    @Override
    public long listTotalSize() {
        long result = listFiles(filePath, getCustomEncoding(), password, true);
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
