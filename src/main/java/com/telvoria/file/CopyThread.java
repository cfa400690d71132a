/*
 * Background worker that copies or moves the owner dialog's source files into its target directory
 * and reports progress to the UI through the owner's handler. run walks the top-level sources: a
 * move goes straight to FileUtils.moveFile, while a copy first picks a free target name and then
 * recurses through copyEntry, copyDirectory and copyFileEntry. FileUtils reports back through the
 * ProgressListener methods, which update the shared doneBytes and post MSG_UPDATE_PROGRESS. Once
 * the loop ends, a single MSG_FINISHED is posted. The cancelled flag is set from another thread
 * and is checked between entries, and FileUtils can read it through isCancelRequested.
 */
package com.telvoria.file;

import android.os.Message;

import com.telvoria.callback.ProgressListener;
import com.telvoria.root.FileAccessUtils;

import java.io.File;
import java.io.IOException;

class CopyThread extends Thread implements ProgressListener {

  final FileTransferDialog owner;

  /**
   * Set from outside this thread; volatile makes the change visible to the loops here without
   * locking.
   */
  volatile boolean cancelled = false;

  /**
   * Set when any entry throws; on finish the handler reports failure unless a cancel was also
   * requested.
   */
  boolean failed = false;

  /**
   * When false, progress still accumulates in doneBytes but no UI messages are posted.
   */
  boolean notifyEnabled = true;

  /**
   * File being transferred right now; its name is what the progress label shows.
   */
  File currentFile;

  /**
   * Last top-level target that existed after its copy; this is what the listener receives.
   */
  private File resultFile;

  CopyThread(FileTransferDialog parent) {
    owner = parent;
  }

  /**
   * Returns true on every path: exceptions are only recorded in failed, so one bad entry does not
   * stop its siblings.
   */
  private boolean copyEntry(File src, File dst) {
    if (cancelled) {
      return true;
    }
    try {
      if (src.isDirectory()) {
        copyDirectory(src, dst);
      } else {
        copyFileEntry(src, dst);
      }
    } catch (Exception ex) {
      ex.printStackTrace();
      failed = true;
    }
    return true;
  }

  // Item src is a directory, so copy everything
  // in that directory to the new target directory
  private void copyDirectory(File dirSrc, File dirDst) {
    try {
      FileUtils.createDirectory(dirDst);
      File[] children = dirSrc.listFiles();
      // listFiles gives null for an unreadable directory; the just-created target directory is
      // then left empty.
      if (children == null) { return; }
      for (File child : children) {
        if (cancelled) {
          break;
        }
        String childname = child.getName();
        // Children keep their own names; a free name is only chosen for top-level entries in run.
        copyEntry(new File(dirSrc, childname), new File(dirDst, childname));
      }
    } catch (SecurityException ignore) {}
  }

  private void copyFileEntry(File fileSrc, File fileDst) throws IOException {
    // Recorded before the transfer starts so that progress callbacks fired during it carry this
    // file's name.
    currentFile = fileSrc;
    if (this.owner.isCopy) {
      FileUtils.copyFile(fileSrc, fileDst, this);
    } else {
      FileUtils.moveFile(fileSrc, fileDst, this);
    }
  }

  public File getResultFile() {
    return this.resultFile;
  }

  @Override
  public void onProgressAdded(long progress, long total, Object message) {
    // Adds to the total even when notifications are off, so the count stays correct if they are
    // turned back on. The int cast matches the one used for the bar's maximum in startTransfer.
    this.owner.doneBytes += progress;
    if (!this.notifyEnabled) {
      return;
    }
    if (currentFile != null) {
      String fileName = currentFile.getName();
      Message msg = this.owner.handler.obtainMessage(FileTransferDialog.MSG_UPDATE_PROGRESS, (int) this.owner.doneBytes, 0, fileName);
      this.owner.handler.sendMessage(msg);
    }
  }

  @Override
  public void onProgressSet(long progress, long total, Object message) {
    // Replaces the running total rather than adding to it, so the reporter's figure becomes the
    // overall progress.
    this.owner.doneBytes = progress;
    if (!this.notifyEnabled) {
      return;
    }
    if (currentFile != null) {
      String fileName = currentFile.getName();
      Message msg = this.owner.handler.obtainMessage(FileTransferDialog.MSG_UPDATE_PROGRESS, (int) this.owner.doneBytes, 0, fileName);
      this.owner.handler.sendMessage(msg);
    }
  }

  @Override
  public boolean isCancelRequested() {
    return cancelled;
  }

  @Override
  public void run() {
    for (File sourceFile : this.owner.sourceFiles) {
      if (cancelled) {
        break;
      }
      try {
        String sourceName = sourceFile.getName();
        File targetFile = new File(this.owner.targetDir, sourceName);
        // Moves skip the recursive path entirely and are handed whole to FileUtils.moveFile.
        if (!this.owner.isCopy) {
          // A file of the same name in the target is kept: the moved one takes a free name, as a
          // copy does.
          FileUtils.moveFile(sourceFile, targetFile.equals(sourceFile) ? targetFile : FileUtils.findUniqueFile(targetFile), this);
          continue;
        }

        File file;
        if (sourceFile.isDirectory()) {
          // Directories get a free name the same way files do below, so an existing directory of
          // that name is never merged into.
          file = FileUtils.createUniqueDirectory(targetFile);
          // check target dir
          if (!file.exists()) {
            // If the directory still does not exist after the normal create, root access is tried
            // when available.
            if (FileAccessUtils.hasRootAccess()) {
              FileAccessUtils.createDirectoryWithRoot(file);
            }
          }
        } else {
          // find unique file
          file = FileUtils.findUniqueFile(targetFile);
        }
        // The result of copyEntry is not checked; errors are seen through the failed flag.
        copyEntry(sourceFile, file);
        // resultFile only advances for targets that exist afterwards, so a failed last item leaves
        // the previous result in place.
        if (file.exists()) {
          resultFile = file;
        }
      } catch (Exception ex) {
        // A failure on one top-level source marks the run failed and moves on to the next source.
        failed = true;
      }
    }
    // Posted whether the loop finished, broke on cancel or hit errors; the handler works out which
    // of these happened from the flags.
    Message msg = this.owner.handler.obtainMessage(FileTransferDialog.MSG_FINISHED);
    this.owner.handler.sendMessage(msg);
  }
}
