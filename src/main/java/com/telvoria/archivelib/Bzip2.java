/*
 * Bzip2 handler whose decompression is done by native methods from the Bzip2Android library,
 * loaded once when the class initialises. Tar detection and the temp-file flow come from
 * ArchiveTarBase. extractFile and unArchiveFile both call the native unArchive with the path, the
 * destination, the custom encoding or null, and the password.
 */
package com.telvoria.archivelib;

import com.telvoria.file.FileUtils;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class Bzip2 extends ArchiveTarBase {
  public Bzip2(String filePath, ZipEntry rootEntry) {
    super(filePath, rootEntry);
  }

  protected int extractFile(String dstPath) {
    return unArchive(filePath, dstPath, getCustomEncoding(), password);
  }

  protected boolean detectTarFormat() {
    String ext = FileUtils.getExtension(filePath);
    // tbz and tbz2 count as tar in any letter case, checked before the base-name test.
    if (ext.equalsIgnoreCase("tbz") || ext.equalsIgnoreCase("tbz2")) {
      return true;
    }
    return super.detectTarFormat();
  }

  public boolean isEncrypted() {
    return false;
  }

  public int onCallBackLoadZipEntry(byte[] name, int versionMadeBy, int versionNeeded, long compressedSize, long size, int compression, String comment, int[] lastModified, boolean encrypted) {
    int ret;

    if (cancelAction) {
      ret = 0;
    } else if (processCallBack != null && processCallBack.isCancelRequested()) {
      ret = 0;
    } else {
      // An empty name adds no entry but still returns 1 to continue.
      if (name.length > 0) {
        Calendar lastModifiedCalendar = null;
        if (lastModified != null) {
          // The six values go in as year, month, day, hour, minute and second; GregorianCalendar
          // treats the month as zero-based.
          lastModifiedCalendar = new GregorianCalendar(lastModified[0], lastModified[1], lastModified[2], lastModified[3], lastModified[4], lastModified[5]);
          lastModifiedCalendar.setTimeZone(TimeZone.getDefault());
        }
        // Decoded with the platform default charset.
        String nameStr = new String(name);
        ZipEntry entry = new ZipEntry(nameStr, versionMadeBy, versionNeeded, compressedSize, size, compression, comment, lastModifiedCalendar != null ? lastModifiedCalendar.getTime() : null, null, 0, encrypted);
        entry.addToRootEntry(rootEntry);
      }
      ret = 1;
    }
    return ret;
  }

  static {
    try {
      System.loadLibrary("Bzip2Android");
    } catch (UnsatisfiedLinkError e) {
      // A load failure is rethrown as a new UnsatisfiedLinkError.
      throw new UnsatisfiedLinkError();
    }
  }

  public native int isEncrypted(String filePath);

  public native int unArchive(String filePath, String dstPath, String encoding, String password);

  public int unArchiveFile(String dstPath) {
    return unArchive(filePath, dstPath, getCustomEncoding(), password);
  }
}
