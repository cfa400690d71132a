package com.telvoria.extract;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.Button;

import com.telvoria.StringResources;
import com.telvoria.archivelib.ArchiveBase;
import com.telvoria.archivelib.IArchive;
import com.telvoria.archivelib.ZipEntry;
import com.telvoria.util.StringUtils;
import com.telvoria.callback.ProgressListener;
import com.telvoria.file.FileUtils;
import com.telvoria.util.CacheCleaner;
import com.telvoria.util.Notifier;

import java.io.File;
import java.io.IOException;

/**
 * <code>AsyncTask</code> that extracts selected entries of an archive.
 */
public class ZipExtractTask extends AsyncTask implements ProgressListener {
	protected Context context;
	protected String archivePath;
	protected boolean cancelled = false;
	protected boolean finished = false;
	protected final int maxProgress = 100;
	protected String errorMessage = null;
	protected long totalSize = 0;
	protected long processedSize = 0;
	protected String tempDirPath = null;
	protected String outputPath = null;
	protected IArchive archive = null;
	private ProgressDialog progressDialog;
	private Handler handler = null;
	private ExtractCallback callback = null;
	private boolean passwordAccepted = true;
	private boolean keepInTempDir = false;

	/**
	 * Creates a zip extractor instance.
	 * @param context current context.
	 * @param handler handler to send messages externally.
	 * @param callback callback when extraction is finished.
	 * @param archive archive to extract.
	 * @param keepInTempDir whether to leave the extracted files in the
	 *            temporary folder instead of moving them next to the archive.
	 */
	public ZipExtractTask(Context context, Handler handler,
			ExtractCallback callback, IArchive archive, boolean keepInTempDir) {
		super();
		this.archive = archive;
		this.context = context;
		this.handler = handler;
		this.callback = callback;
		// archive must be non-null, because its path is read here.
		this.archivePath = archive.getFilePath();
		this.keepInTempDir = keepInTempDir;
	}

	/**
	 * Polls the callback every 200 ms until a password arrives, or the thread is interrupted or
	 * cancelled. A null or empty password calls onError(null) and returns false.
	 */
	private boolean requestPassword(String archivePath) {
		Notifier.sendFilenameMessage(handler,
				FileUtils.getFileName(archivePath));
		// Wait until the user has entered a password or the task is
		// cancelled.
		while (callback.getPassword() == null) {
			try {
				if (Thread.currentThread().isInterrupted() || isCancelled()) {
					break;
				}
				Thread.sleep(200);
			} catch (InterruptedException e) {
				break;
			}
		}

		if (callback.getPassword() == null || callback.getPassword().equals("")) {
			callback.onError(null);
			return false;
		} else {
			archive.setPassword(callback.getPassword().equals("") ? " "
					: callback.getPassword());
			return true;
		}
	}

	/**
	 * Deletes temporary directory.
	 */
	private void deleteTempDir() {
		if (tempDirPath != null)
			(new CacheCleaner(new File(tempDirPath))).start();
	}

	/** Shows loading dialog. */
	protected void showLoadingDialog() {
		// Shows a determinate bar from 0 to maxProgress, titled with the loading text.
		showProgressDialogById(context, StringResources.loading, true);
	}

	/**
	 * Displays the progress dialog.
	 * @param context current context.
	 * @param progressDialogTitle title of the progress dialog.
	 * @param isDetermine whether the progress is determinate or not.
	 */
	protected void showProgressDialog(Context context,
			String progressDialogTitle, boolean isDetermine) {
		progressDialog = new ProgressDialog(context);
		progressDialog.setTitle(progressDialogTitle);
		if (isDetermine) {
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setIndeterminate(false);
			progressDialog.setMax(maxProgress);
		} else {
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setIndeterminate(true);
		}
		progressDialog
				.setMessage(" ");
		progressDialog.setCancelable(false);
		progressDialog.setButton(AlertDialog.BUTTON_NEUTRAL,
				context.getString(StringResources.cancel),
				new ZipExtractCancelDialogListener(this));
		progressDialog.show();
		Button buttonCancel = progressDialog
				.getButton(AlertDialog.BUTTON_NEUTRAL);
		buttonCancel.setOnClickListener(new ZipExtractCancelButtonListener(this));
	}

	/**
	 * Displays progress of current extraction.
	 * @param context current context.
	 * @param textId text resource of progress dialog title.
	 * @param isDetermine whether the progress is determinate or not.
	 */
	protected void showProgressDialogById(Context context, int textId,
			boolean isDetermine) {
		showProgressDialogByResource(context, textId, isDetermine);
	}

	/**
	 * Extracts entries.
	 * @param entriesToExtract entries to extract.
	 */
	protected void extractEntries(ZipEntry[] entriesToExtract) {
		long size = 0;
		// Reset cancel action
		archive.setCancelAction(false);
		archive.setProcessCallBack(this);
		// The tar file length set here is replaced below by the sum of the selected entries.
		if (archive.isTarFormat()) {
			totalSize = FileUtils.getFileLength(archivePath);
			archive.generateTempFile();
		}
		processedSize = 0;
		// For example, entries of 10 and 30 bytes give a totalSize of 40.
		for (ZipEntry e : entriesToExtract)
			size += e.getTotalSize();
		totalSize = size;
		String extractTempDir = getTempDir();
		for (int i = 0; i < entriesToExtract.length; ++i) {
			if (isCancelled())
				break;
			// Asks only while an encrypted archive has no password. Once one is accepted, later
			// entries skip the prompt.
			if (archive.isEncrypted() && !archive.isInputPassword()) {
				passwordAccepted = requestPassword(archivePath);
			}
			if (!passwordAccepted)
				break;
			// A non-positive result stops the remaining entries. The error is read from the
			// archive after the loop.
			if (archive.unArchivePath(entriesToExtract[i], extractTempDir) <= 0)
				break;
		}
		if (!isCancelled()) {
			// A refused password takes precedence over any archive error.
			if (!passwordAccepted)
				errorMessage = context.getString(StringResources.cancel);
			else if (archive.getErrorMsg() != null) {
				// With a negative error code and a password set, the password is cleared so the
				// next run asks again.
				if (archive.getErrorCode() < 0)
					if (archive.getPassword() != null) {
						callback.onError(null);
						archive.setPassword(null);
					}
				deleteTempDir();
			} else {
				File extractTempDirFile = new File(extractTempDir);
				File[] files = extractTempDirFile.listFiles();
				if (files == null || files.length == 0)
					return;
				try {
					File dstFile = null;
					// The results stay in the temp dir. outputPath is the single item, or the temp
					// dir itself when there are several.
					if (this.keepInTempDir == true) {
						if (files.length == 1)
							outputPath = files[0].getPath();
						else
							outputPath = extractTempDir;
					} else {
						// A single item is moved beside the archive. Several stay together in a
						// folder named after the archive's base name.
						if (files.length == 1) {
							File childDstFile = new File(
									(new File(archivePath)).getParentFile(),
									files[0].getName());
							dstFile = files[0].isDirectory() ? FileUtils
									.createUniqueDirectory(childDstFile) : FileUtils
									.findAvailableName(childDstFile);
							FileUtils.moveFile(files[0], dstFile, null);
							FileUtils.deleteFile(extractTempDirFile);
						} else {
							dstFile = FileUtils.createUniqueDirectory(new File(
									(new File(archivePath)).getParentFile(),
									FileUtils
											.getBaseName(archivePath)));
							FileUtils.moveFile(extractTempDirFile, dstFile,
									null);
						}
						outputPath = dstFile.getPath();
					}
				} catch (IOException e) {
					// Unlike ExtractTask, the IOException text is reported to the callback.
					errorMessage = e.getLocalizedMessage();
					return;
				}
			}
		}
	}

	/**
	 * Updates progress message of this dialog.
	 * @param message message of updating, or null if none.
	 */
	protected void updateProgressMessage(String... message) {
		super.onProgressUpdate(message);
		try {
			String progressMessage = message[0];
			if (!StringUtils.isBlank(progressMessage))
				progressDialog.setMessage(progressMessage);
			if (totalSize != 0) {
				double percentage = (double) processedSize / totalSize * 100;
				progressDialog.setProgress(Math.min(maxProgress,
						(int) percentage));
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Notifies progress added from the archive.
	 * @param workSize work products size to add.
	 * @param processedSize total bytes processed.
	 * @param filename file name of this progress notification.
	 */
	@Override
	public void onProgressAdded(long workSize, long processedSize,
			Object filename) {
		this.processedSize += workSize;
		String progressMessage = filename != null ? (String) filename : "";
		publishProgress(new String[] { progressMessage });
	}

	@Override
	public boolean isCancelRequested() {
		return isCancelled();
	}

	/**
	 * Notifies progress set from the archive.
	 * @param workSize work products size to add.
	 * @param processedSize total bytes processed.
	 * @param filename file name of this progress notification.
	 */
	@Override
	public void onProgressSet(long workSize, long processedSize, Object filename) {
		this.processedSize = workSize;
		String progressMessage = filename != null ? (String) filename : "";
		publishProgress(new String[] { progressMessage });
	}

	/**
	 * Displays progress of current extraction.
	 * @param context current context.
	 * @param resId text resource of progress dialog title.
	 * @param isDetermine whether the progress is determinate or not.
	 */
	protected void showProgressDialogByResource(Context context, int resId,
			boolean isDetermine) {
		String progressDialogTitle = context.getString(resId);
		showProgressDialog(context, progressDialogTitle, isDetermine);
	}

	/**
	 * Cancels archive extraction. Calls the archive object to set cancel
	 * archive action flag.
	 */
	protected void cancelArchive() {
		if (archive != null) {
			// Set cancel action
			archive.setCancelAction(true);
		}
	}

	/**
	 * Dismisses the loading dialog.
	 */
	protected void dismissDialog() {
		if (progressDialog != null)
			progressDialog.cancel();
	}

	/**
	 * The temp dir is removed only on cancel, because in folder mode a finished result still lives
	 * there.
	 */
	protected void cleanupAndDeleteTemp() {
		dismissDialog();
		if (isCancelled()) {
			deleteTempDir();
		}
	}

	/**
	 * Creates a temporary directory and sets <code>tempDirPath</code> with its
	 * path.
	 */
	protected String getTempDir() {
		// Created once per task, so all entries land in the same directory.
		if (tempDirPath == null) {
			File tempDir = new File(ArchiveBase.getFileTempDirectory(),
					StringUtils.generateTempName());
			if (!tempDir.exists()) {
				tempDir.mkdirs();
			}
			tempDirPath = tempDir.getPath();
		}
		return tempDirPath;
	}

	@Override
	protected Object doInBackground(Object... params) {
		// execute must receive a ZipEntry[]; the varargs array is cast directly.
		extractEntries((ZipEntry[]) params);
		return null;
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		cleanupAndDeleteTemp();
		// Cancellation is reported with the cancel text and any outputPath set so far.
		callback.onEntriesExtracted(archive,
				context.getString(StringResources.cancel), outputPath,
				keepInTempDir);
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		dismissDialog();
		callback.onEntriesExtracted(archive, errorMessage, outputPath,
				keepInTempDir);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		showLoadingDialog();
	}

	@Override
	protected void onProgressUpdate(Object... message) {
		updateProgressMessage((String[]) message);
	}
}
