/*
 * Handles compressed formats that may wrap a tar archive. For a tar, generateTempFile first
 * decompresses the whole file into the unarchive temp folder through the subclass's extractFile,
 * and then a TarLib opened on that temp file lists, sizes or extracts the entries. The TarLib is
 * built once and is given the current password and listener before each call. Otherwise the
 * archive holds one file: listing adds a single entry and extraction decompresses straight to the
 * destination.
 */
package com.telvoria.archivelib;

import com.telvoria.file.FileUtils;

import java.io.File;
import java.util.Date;

public class ArchiveTarBase extends ArchiveBase {
  /**
   * detectTarFormat runs inside the constructor, so an override may rely only on what
   * ArchiveBase's constructor sets, such as filePath.
   */
  public ArchiveTarBase(String filePath, ZipEntry rootEntry) {
    super(filePath, rootEntry);
    tarFormat = detectTarFormat();
  }

  protected int extractPath(ZipEntry selectEntry, String dstFolder) {
    int ret = ArchiveBase.ArchiveErrorFile;

    if (tarFormat) {
      if (generateTempFile() == false) {
        ret = ArchiveBase.ArchiveErrorFile;
        applyErrorCodeInt(ret);
        return ret;
      }
      if (tarManager == null) {
        tarManager = new TarLib(tempFile.getPath(), rootEntry);
      }
      tarManager.setPassword(password);
      tarManager.setProcessCallBack(processCallBack);
      ret = tarManager.unArchivePath(selectEntry, dstFolder);
    } else {
      ret = extractFile(dstFolder);
    }
    applyErrorCodeInt(ret);
    return ret;
  }

  protected int extractFile(String dstPath) {
    return 1;
  }

  protected int unArchiveTar(String dstFolder) {
    int ret = ArchiveBase.ArchiveErrorFile;

    if (tarFormat) {
      if (generateTempFile() == false) {
        ret = ArchiveBase.ArchiveErrorFile;
        applyErrorCodeInt(ret);
      } else {
        if (tarManager == null) {
          tarManager = new TarLib(tempFile.getPath(), rootEntry);
        }
        tarManager.setPassword(password);
        tarManager.setProcessCallBack(processCallBack);
        ret = tarManager.unArchive(dstFolder);
      }
    } else {
      ret = unArchiveFile(dstFolder);
    }
    return ret;
  }

  /**
   * Reads the extension of the name returned by FileUtils.getBaseName rather than of the full
   * path, so it answers true only when that base name ends in tar.
   */
  protected boolean isTarFile() {
    String fileNameWithOutExt = FileUtils.getBaseName(filePath);
    String ext = FileUtils.getExtension(fileNameWithOutExt);
    return ext.equalsIgnoreCase("tar");
  }

  protected boolean detectTarFormat() {
    return isTarFile();
  }

  protected long listTarEntries() {
    long ret = ArchiveBase.ArchiveErrorFile;

    // If the temp file cannot be produced, the result is 0 and no error code is applied.
    if (tarFormat) {
      if (generateTempFile() == false) {
        ret = 0;
        return ret;
      }
      if (tarManager == null) {
        tarManager = new TarLib(tempFile.getPath(), rootEntry);
      }
      tarManager.setPassword(password);
      tarManager.setProcessCallBack(processCallBack);
      ret = tarManager.list();
    } else {
      ret = addSingleFileEntry();
    }
    applyErrorCode(ret);
    return ret;
  }
  
  protected long getTarTotalSize() {
    long totalSize = ArchiveBase.ArchiveErrorFile;

    if (tarFormat) {
      if (generateTempFile() == false) {
        totalSize = ArchiveBase.ArchiveErrorFile;
        applyErrorCode(totalSize);
      } else {
        if (tarManager == null) {
          tarManager = new TarLib(tempFile.getPath(), rootEntry);
        }
        tarManager.setPassword(password);
        // The listener is withheld from the sizing call.
        tarManager.setProcessCallBack(null);
        totalSize = tarManager.listTotalSize();
      }
    } else {
      // A single compressed file reports its own length on disk as the total.
      totalSize = FileUtils.getFileLength(filePath);
    }
    return totalSize;
  }

  protected long addSingleFileEntry() {
    String name = FileUtils.getBaseName(filePath);
    long size = FileUtils.getFileLength(filePath);
    Date lastModified = FileUtils.getLastModified(new File(filePath));
    // Both the compressed and the uncompressed size are the file's length, and the time comes from
    // its last-modified date.
    ZipEntry entry = new ZipEntry(name, 0, 0, size, size, 0, null, lastModified, null, 0, false);
    entry.addToRootEntry(rootEntry);
    return 1;
  }

  /**
   * A temp file that still exists is reused. Otherwise the name gains .tar when it lacks it and
   * the subclass extracts into the temp folder. Success is judged only by that named file existing
   * afterwards.
   */
  public boolean generateTempFile() {
    boolean ret = false;
    
    if (tempFile != null) {
      if (tempFile.exists()) {
        return true;
      }
    }
    File folderFile = ArchiveBase.getFileTempDirectory();
    String name = FileUtils.getBaseName(filePath);
    if (!isTarFile()) {
      name = FileUtils.appendExtension(name, "tar");
    }
    extractFile(folderFile.getPath());
    tempFile = FileUtils.resolveFile(folderFile, name);
    ret = tempFile.exists();
    return ret;
  }

  public long list() {
    return listTarEntries();
  }
  
  public long listTotalSize() {
    long totalSize = getTarTotalSize();
    applyErrorCode(totalSize);
    return totalSize;
  }

  public int unArchive(String dstFolder) {
    int ret = unArchiveTar(dstFolder);
    applyErrorCodeInt(ret);
    return ret;
  }

  public int unArchivePath(ZipEntry selectEntry, String dstFolder) {
    int ret = extractPath(selectEntry, dstFolder);
    applyErrorCodeInt(ret);
    return ret;
  }
}
