/*
 * Declares what every archive handler offers: detecting encoding and encryption, listing entries
 * into a ZipEntry tree reached through getRootEntry, extracting everything or one entry, creating
 * an archive, and reporting an error code and message. Password, encoding, progress listener and
 * cancel flag are held by the handler and read by its later listing and extraction calls.
 */
package com.telvoria.archivelib;

import com.telvoria.callback.ProgressListener;

import java.io.File;
import java.util.ArrayList;

public interface IArchive {
    // -----------------------------
    // Public Method
    // -----------------------------
    
    void extractAutoDetect();
    int unArchive(String extractedPath);
    int unArchivePath(ZipEntry item, String extractedPath);
    long list();
    long listTotalSize();
    void setCheckedPassword(boolean checkedPassword);
    int getErrorCode();
    String getErrorMsg();
    ZipEntry getRootEntry();
    String getEncodingName();
    void setEncodingName(String encodingName);
    String getPassword();
    void setPassword(String password);
    void print(ZipEntry rootItem);
    int autoDetect();
    TarLib getTarManager();
    boolean generateTempFile();
    File getTempFile();
    void setProcessCallBack(ProgressListener mProcessCallBack);
    boolean isTarFormat();
    boolean isInputPassword();
    void setCancelAction(boolean cancelAction);
    boolean isEncrypted();
    String getFilePath();
    int archive(ArrayList fileList, String filePath, boolean replace);
    boolean isCheckedPassword();
    boolean isContainsPassword();
}
