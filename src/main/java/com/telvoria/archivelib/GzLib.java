/*
 * Gzip handler built on Zlib whose decompression goes through unArchiveGz with the path, the
 * destination, the custom encoding or null, and the password. tgz counts as tar in any letter
 * case; other names fall back to the base-name check. The list, size and extract overrides run the
 * ArchiveTarBase flow and record each result with applyErrorCode.
 */
package com.telvoria.archivelib;

import com.telvoria.file.FileUtils;

public class GzLib extends Zlib {
  public GzLib(String filePath, ZipEntry rootEntry) {
    super(filePath, rootEntry);
  }

  protected int extractFile(String dstPath) {
    return unArchiveGz(filePath, dstPath, getCustomEncoding(), password);
  }

  protected boolean detectTarFormat() {
    String ext = FileUtils.getExtension(filePath);
    if (ext.equalsIgnoreCase("tgz")) {
      return true;
    }
    return super.isTarFile();
  }

  public boolean isEncrypted() {
    return false;
  }

  public long list() {
    long ret = listTarEntries();
    applyErrorCode(ret);
    return ret;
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

  public int unArchiveFile(String dstPath) {
    return unArchiveGz(filePath, dstPath, getCustomEncoding(), password);
  }

  public int unArchivePath(ZipEntry selectEntry, String dstFolder) {
    int ret = extractPath(selectEntry, dstFolder);
    applyErrorCodeInt(ret);
    return ret;
  }
}
