package com.telvoria.extract;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.Button;

import com.telvoria.StringResources;
import com.telvoria.archivelib.ArchiveBase;
import com.telvoria.archivelib.ArchiveFormats;
import com.telvoria.archivelib.IArchive;
import com.telvoria.util.StringUtils;
import com.telvoria.callback.ProgressListener;
import com.telvoria.file.FileUtils;
import com.telvoria.util.CacheCleaner;
import com.telvoria.util.Notifier;

import java.io.File;
import java.io.IOException;

/**
 * AsyncTask that extracts a whole archive into a temporary directory and then moves the result
 * next to the archive. The dialog shows progress as a percentage of totalSize, from 0 to
 * maxProgress.
 */
public class ExtractTask extends AsyncTask implements ProgressListener {
	protected Context context;
	protected String archivePath;
	protected String archiveName;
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

	public ExtractTask(Context context, String archivePath, Handler handler,
			ExtractCallback callback) {
		this(context, archivePath, handler, callback, null);
	}

	public ExtractTask(Context context, String archivePath, Handler handler,
			ExtractCallback callback, IArchive archive) {
		super();
		this.archivePath = archivePath;
		this.archiveName = FileUtils.getFileName(this.archivePath);
		this.context = context;
		this.handler = handler;
		this.callback = callback;
		this.archive = archive;
	}

	/**
	 * Runs on the background thread. It asks the UI for a password through the handler, then polls
	 * the callback every 200 ms until a password arrives, the thread is interrupted or the task is
	 * cancelled. A null or empty result calls onError(null) and returns false.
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
		
		// An interrupted or cancelled wait leaves the password null, so it is handled the same way
		// as a refused password.
		if (callback.getPassword() == null || callback.getPassword().equals("")) {
			callback.onError(null);
			return false;
		} else {
			archive.setPassword(callback.getPassword());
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

	/** Cancels extraction. */
	protected void cancelExtraction() {
		if (archive != null) {
			// Set cancel action
			archive.setCancelAction(true);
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
		// Only workSize is summed. The processedSize argument is ignored, so the percentage
		// reflects only the reported increments.
		this.processedSize += workSize;
		String progressMessage = filename != null ? (String) filename : "";
		publishProgress(new String[] { progressMessage });
	}

	/**
	 * Displays progress of current extraction.
	 * @param textId text resource of progress dialog title.
	 * @param isDetermine whether the progress is determinate or not.
	 */
	protected void showProgressDialogById(Context context, int textId,
			boolean isDetermine) {
		showProgressDialogByResource(context, textId, isDetermine);
	}

	/**
	 * Displays progress of current extraction.
	 * @param context current context.
	 * @param progressDialogTitle title of progress dialog.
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
		// The back key cannot dismiss the dialog, so the Cancel button is the only way out.
		progressDialog.setCancelable(false);
		progressDialog.setButton(AlertDialog.BUTTON_NEUTRAL,
				context.getString(StringResources.cancel),
				new ExtractCancelDialogListener(this));
		progressDialog.show();
		Button buttonCancel = progressDialog
				.getButton(AlertDialog.BUTTON_NEUTRAL);
		// getButton returns null before show(), so the listener must be replaced after it. A view
		// listener does not dismiss the dialog, so it stays open until the task dismisses it.
		buttonCancel.setOnClickListener(new ExtractCancelButtonListener(this));
	}

	/**
	 * Extracts an archive next to itself.
	 * 
	 * @param archivePath
	 *            path of the archive to extract.
	 */
	protected void extractArchive(String archivePath) {
		passwordAccepted = true;
		// A null archive is opened and detected here. A supplied archive is reused, so its cancel
		// flag from an earlier run is cleared first.
		if (archive == null) {
			archive = ArchiveFormats.createArchive(archivePath);
			archive.setProcessCallBack(this);
			archive.extractAutoDetect();
		} else {
			// Reset cancel action
			archive.setCancelAction(false);
			archive.setProcessCallBack(this);
		}

		if (isCancelled())
			return;
		// For tar formats the file length becomes the initial total, and a temp file is generated
		// before listing.
		if (archive.isTarFormat()) {
			totalSize = FileUtils.getFileLength(archive.getFilePath());
			archive.generateTempFile();
			if (isCancelled())
				return;
		}
		processedSize = 0;
		long size = archive.listTotalSize();
		if (!isCancelled()) {
			// A wrong password makes listing report the sentinel again, so the user is asked
			// again. Only cancel or refusal ends the loop.
			if (size == ArchiveBase.ArchiveIsEncryptedFileName) {
				while(size == ArchiveBase.ArchiveIsEncryptedFileName) {
					passwordAccepted = requestPassword(archivePath);
					if (isCancelled())
						break;
					if (!passwordAccepted)
						break;
					size = archive.listTotalSize();
				}
				totalSize = size;
			} else {
				totalSize = size;
				// The header is not encrypted, but the archive content is
				if (!archive.isInputPassword() && archive.isEncrypted()) {
					passwordAccepted = requestPassword(archivePath);
				}
			}
			// Refusal sets the cancel text as errorMessage, which onPostExecute passes to the
			// callback.
			if (!passwordAccepted) {
				errorMessage = context.getString(StringResources.cancel);
				return;
			}
			// Any other negative size stops here with errorMessage still null and no temp dir
			// created.
			if (size < 0)
				return;
			String extractTempDir = prepareTempDir();
			archive.unArchive(extractTempDir);
			if (!isCancelled()) {
				if (archive.getErrorMsg() != null) {
					// With a negative error code and a password set, the password is cleared and
					// onError raised, so the next attempt asks again. The temp dir is removed in
					// every error case.
					if (archive.getErrorCode() < 0)
						// Request new password
						if (archive.getPassword() != null) {
							callback.onError(null);
							archive.setPassword(null);
						}
					deleteTempDir();
					return;
				}
				File extractTempDirFile = new File(extractTempDir);
				File[] files = extractTempDirFile.listFiles();
				// Nothing extracted: outputPath stays null.
				if (files == null || files.length == 0) {
					return;
				}
				try {
					File dstFile = null;
					// A single top-level item is moved beside the archive under a free name.
					// Several items stay together in a folder named after the archive's base name,
					// for example "a" for "a.zip".
					if (files.length == 1) {
						File childDstFile = new File((new File(archivePath))
								.getParentFile(), files[0].getName());
						dstFile = files[0].isDirectory() ? FileUtils
								.createUniqueDirectory(childDstFile) : FileUtils
								.findAvailableName(childDstFile);
						FileUtils.moveFile(files[0], dstFile, null);
						// The temp dir is empty after the move, so it is removed here.
						FileUtils.deleteFile(extractTempDirFile);
					} else {
						dstFile = FileUtils.createUniqueDirectory(new File(
								(new File(archivePath)).getParentFile(),
								FileUtils
										.getBaseName(archivePath)));
						FileUtils.moveFile(extractTempDirFile, dstFile, null);
					}
					outputPath = dstFile.getPath();
				} catch (IOException e) {
					// On IOException outputPath stays null and no errorMessage is set.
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
			if (!StringUtils.isBlank(progressMessage)) {
				progressDialog.setMessage(progressMessage);
			} else {
				progressDialog.setMessage(archiveName);
			}
			// A zero total skips the update to avoid dividing by zero. The result is clamped
			// because increments can exceed the total: 150 of 100 bytes is 150%, shown as 100.
			if (totalSize != 0) {
				double percentage = (double) processedSize / totalSize * 100;
				progressDialog.setProgress(Math.min(maxProgress,
						(int) percentage));
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Notifies progress set from the archive.
	 * @param workSize work products size to add.
	 * @param processedSize total bytes processed.
	 * @param filename file name of this progress notification.
	 */
	@Override
	public void onProgressSet(long workSize, long processedSize, Object filename) {
		// Replaces the running total instead of adding to it.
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

	@Override
	public boolean isCancelRequested() {
		return isCancelled();
	}

	/**
	 * Dismisses the loading dialog.
	 */
	protected void dismissDialog() {
		if (progressDialog != null)
			progressDialog.cancel();
	}

	/**
	 * The callback shows the cancel text and releases what the caller holds, such as its wake lock.
	 */
	protected void onCancelCleanup() {
		dismissDialog();
		callback.onExtracted(archive, context.getString(StringResources.cancel), null);
	}

	@Override
	protected Object doInBackground(Object... params) {
		extractArchive(archivePath);
		return null;
	}

	/**
	 * Creates a temporary directory and sets <code>tempDirPath</code> with its
	 * path.
	 */
	protected String prepareTempDir() {
		// Created once per task, so later calls and deleteTempDir all use the same directory.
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
	protected void onCancelled() {
		super.onCancelled();
		// Cancellation removes the partial extraction through CacheCleaner.
		if (isCancelled())
			deleteTempDir();
		onCancelCleanup();
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		dismissDialog();
		// errorMessage and outputPath may each be null here.
		callback.onExtracted(archive, errorMessage, outputPath);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		showProgressDialogById(context, StringResources.extract_here, true);
	}

	@Override
	protected void onProgressUpdate(Object... message) {
		updateProgressMessage((String[]) message);
	}
}
