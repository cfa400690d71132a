/*
 * Shared state and default behaviour for archive handlers: the file path, the root ZipEntry tree
 * that listing fills, password and encoding settings, a cancel flag, a progress listener, and the
 * last error code and message. The callback methods return true or 1 to go on and false or 0 to
 * stop, and they stop when cancelAction is set or when the listener asks to cancel. Name bytes
 * handed to the callbacks pile up in nameBytes until autoDetect turns them into an encoding name.
 * The archive, list and extract methods return 0 here and are overridden by the format classes.
 */
package com.telvoria.archivelib;

import android.util.Log;

import com.telvoria.StringResources;
import com.telvoria.app.BaseApp;
import com.telvoria.callback.ProgressListener;
import com.telvoria.file.FileUtils;
import com.telvoria.textloader.TextFileReader;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ArchiveBase implements IArchive {
  /**
   * Negative values are error codes and 0 means canceled; applyErrorCode turns each of them into a
   * message.
   */
  public static int ArchiveIsOutOfMemory = -999;
  public static int ArchiveIsPasswordError = -1000;
  public static int ArchiveIsCanceled = 0;
  public static int ArchiveIsEncrypted = -101;
  public static int ArchiveIsEncryptedFileName = -102;
  public static int ArchiveErrorFile = -1;
  public static int ArchiveErrorDestinationFile = -2;

  protected File tempFile = null;
  protected String filePath = "";
  protected ZipEntry rootEntry = null;
  protected String encodingName = "UTF-8";
  protected String password = null;
  protected boolean checkedPassword = false;
  protected boolean containsPassword = false;
  /**
   * Holds Byte objects, appended by onCallBackLoadName and onCallBackProgress and cleared by
   * autoDetect.
   */
  protected ArrayList nameBytes = new ArrayList();
  protected boolean cancelAction = false;
  protected ProgressListener processCallBack = null;
  protected String errorMsg = null;
  /**
   * Starts at 1, a value that applyErrorCode treats as no error and maps to a null message.
   */
  protected int errorCode = 1;
  protected boolean tarFormat = false;
  protected TarLib tarManager = null;

  public ArchiveBase() {
  }

  public ArchiveBase(String filePath, ZipEntry rootEntry) {
    this.filePath = filePath;
    this.rootEntry = rootEntry;
  }

  /**
   * Returns the unarchive folder under the app temp directory, creating it first when it does not
   * exist yet.
   */
  public static File getFileTempDirectory() {
    File tempFile = FileUtils.resolveFile(BaseApp.getTempDir(true), "unarchive");
    if (!tempFile.exists()) {
      FileUtils.createDirectory(tempFile);
    }
    return tempFile;
  }

  /**
   * Each list element must be a Byte or the cast throws; an empty list gives an empty array.
   */
  public static byte[] toBytes(List list) {
    byte[] bytes = new byte[list.size()];
    for (int i = 0; i < list.size(); i++) {
      bytes[i] = ((Byte) list.get(i)).byteValue();
    }
    return bytes;
  }

  /**
   * Null stands for the default: it is returned when no encoding is set or when the encoding is
   * UTF-8 in any letter case, and otherwise the set or detected name is returned.
   */
  protected String getCustomEncoding() {
    if (encodingName == null || encodingName.equalsIgnoreCase("UTF-8")) {
      return null;
    }
    return encodingName;
  }

  protected void applyErrorCodeInt(int errorCode) {
    applyErrorCode(errorCode);
  }

  /**
   * Maps a code to a localized message, and any other value, such as 1 or a positive count, clears
   * the message. A code of 0 yields the cancel message. The long is narrowed to int when it is
   * stored.
   */
  protected void applyErrorCode(long errorCode) {
    if (errorCode == ArchiveIsCanceled) {
      errorMsg = BaseApp.getStringById(StringResources.cancel);
    } else if (errorCode == ArchiveErrorFile) {
      errorMsg = BaseApp.getStringById(StringResources.ArchiveFileIsError);
    } else if (errorCode == ArchiveErrorDestinationFile) {
      errorMsg = BaseApp.getStringById(StringResources.ArchiveCreateFileError);
    } else if (errorCode == ArchiveIsOutOfMemory) {
      errorMsg = BaseApp.getStringById(StringResources.ArchiveIsOutOfMemory);
    } else if (errorCode == ArchiveIsEncrypted || errorCode == ArchiveIsEncryptedFileName) {
      errorMsg = BaseApp.getStringById(StringResources.ArchiveFileIsEncrypted);
    } else if (errorCode == ArchiveIsPasswordError) {
      errorMsg = BaseApp.getStringById(StringResources.ArchiveIsPasswordError);
    } else {
      errorMsg = null;
    }
    this.errorCode = (int)errorCode;
  }

  public int archive(ArrayList files, String dstArchive, boolean overwrite) {
    return 0;
  }

  /**
   * Runs the buffered name bytes through TextFileReader, keeps the encoding it reports, then
   * empties the buffer so the next detection starts fresh. With nothing buffered it falls back to
   * UTF-8. It returns 1 in both cases.
   */
  public int autoDetect() {
    if (nameBytes.size() > 0) {
      TextFileReader reader = new TextFileReader();
      reader.decodeBytes(toBytes(nameBytes));
      encodingName = reader.getEncoding();
      nameBytes.clear();
    } else {
      encodingName = "UTF-8";
    }
    return 1;
  }

  public void extractAutoDetect() {
    if (isSupportAutoDetectOnExtractFile()) {
      autoDetect();
    }
  }

  public boolean generateTempFile() {
    return true;
  }

  public String getEncodingName() {
    return encodingName;
  }

  public int getErrorCode() {
    return errorCode;
  }

  public String getErrorMsg() {
    return errorMsg;
  }

  public String getFilePath() {
    return filePath;
  }

  public String getPassword() {
    return password;
  }

  public ProgressListener getProcessCallBack() {
    return processCallBack;
  }

  public ZipEntry getRootEntry() {
    return rootEntry;
  }
  
  public TarLib getTarManager() {
    return tarManager;
  }

  public File getTempFile() {
    return tempFile;
  }

  public boolean isCancelAction() {
    return cancelAction;
  }

  public boolean isCheckedPassword() {
    return checkedPassword;
  }

  public boolean isContainsPassword() {
    return containsPassword;
  }

  public boolean isEncrypted() {
    return false;
  }

  public boolean isInputPassword() {
    return password != null;
  }

  public boolean isSupportAutoDetectOnExtractFile() {
    return false;
  }

  public boolean isTarFormat() {
    return tarFormat;
  }

  public long list() {
    return 0;
  }

  public long listTotalSize() {
    return 0;
  }

  /**
   * The same value is passed as both progress arguments of onProgressAdded.
   */
  public boolean onCallBackExtractProgress(int current, String dstName) {
    boolean ret = false;

    if (cancelAction == false) {
      if (processCallBack != null) {
        processCallBack.onProgressAdded(current, current, dstName);
        if (processCallBack.isCancelRequested() == false) {
          ret = true;
        }
      } else {
        ret = true;
      }
    }
    return ret;
  }

  public boolean onCallBackExtractUpdateCurrent(long updateCurrent, String dstName) {
    boolean ret = false;
    if (cancelAction == false) {
      if (processCallBack != null) {
        processCallBack.onProgressSet(updateCurrent, updateCurrent, dstName);
        if (processCallBack.isCancelRequested() == false) {
          ret = true;
        }
      } else {
        ret = true;
      }
    }
    return ret;
  }

  public String onCallBackGetNameWithEncoding(byte[] nameBytes) {
    return "";
  }

  public boolean onCallBackListProgress() {
    boolean ret = false;

    if (cancelAction == false) {
      if (processCallBack != null) {
        if (processCallBack.isCancelRequested() == false) {
          ret = true;
        }
      } else {
        ret = true;
      }
    }
    return ret;
  }

  /**
   * The bytes are buffered before the cancel check, so the name is kept for encoding detection
   * even when the call returns 0 to stop.
   */
  public int onCallBackLoadName(byte[] name) {
    int ret = 0;

    if (name.length > 0) {
      for (int n = 0; n < name.length; n++) {
        nameBytes.add(Byte.valueOf(name[n]));
      }
    }
    
    if (cancelAction == false) {
      if (processCallBack != null) {
        if (processCallBack.isCancelRequested() == false) {
          ret = 1;
        }
      } else {
        ret = 1;
      }
    }
    return ret;
  }

  public boolean onCallBackProgress(int size, byte[] nameBytes) {
    boolean ret = false;
    
    // A null array adds nothing, and only the continue-or-stop result is computed.
    if (nameBytes != null) {
      try {
        for (int n = 0; n < nameBytes.length; n++) {
          this.nameBytes.add(Byte.valueOf(nameBytes[n]));
        }
      } catch (Exception e) {
      }
    }

    if (cancelAction == false) {
      if (processCallBack != null) {
        if (processCallBack.isCancelRequested() == false) {
          ret = true;
        }
      } else {
        ret = true;
      }
    }
    return ret;
  }

  /**
   * Logs each entry's path depth-first, with parents before children, and recurses until it
   * reaches the leaves.
   */
  public void print(ZipEntry entry) {
    Log.v("Leaf=", entry.getPath());
    if (!entry.isLeaf()) {
      Iterator iter = entry.getChildEntries().iterator();
      while (iter.hasNext()) {
        ZipEntry entry2 = (ZipEntry)iter.next();
        print(entry2);
      }
    } else {
      return;
    }
  }

  /**
   * Also forwarded to the TarLib instance when one exists, so the flag is mirrored in the tar
   * handler.
   */
  public void setCancelAction(boolean cancelAction) {
    this.cancelAction = cancelAction;
    if (tarManager != null) {
      tarManager.setCancelAction(cancelAction);
    }    
  }

  public void setCheckedPassword(boolean checkedPassword) {
    this.checkedPassword = checkedPassword;
  }

  public void setContainsPassword(boolean containsPassword) {
    this.containsPassword = containsPassword;
  }

  public void setEncodingName(String encodingName) {
    this.encodingName = encodingName;
  }

  public void setErrorCode(int errorCode) {
    this.errorCode = errorCode;
  }

  public void setPassword(String password) {
    this.password = password;
  }

  /**
   * Mirrored to the TarLib instance when one exists, in the same way as setCancelAction.
   */
  public void setProcessCallBack(ProgressListener processCallBack) {
    this.processCallBack = processCallBack;
    if (tarManager != null) {
      tarManager.setProcessCallBack(processCallBack);
    }
  }

  public void setRootEntry(ZipEntry rootEntry) {
    this.rootEntry = rootEntry;
  }

  public int unArchive(String dstFolder) {
    return 0;
  }

  protected int unArchiveFile(String dstPath) {
    return 0;
  }

  public int unArchivePath(ZipEntry selectEntry, String dstFolder) {
    return 0;
  }
}
