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
import com.telvoria.archivelib.ZipEntry;
import com.telvoria.util.StringUtils;
import com.telvoria.callback.ProgressListener;
import com.telvoria.file.FileUtils;
import com.telvoria.util.Notifier;

/**
 * Lists an archive's entries in the background behind a spinner, then hands the root entry to the
 * callback.
 */
public class ZipListTask extends AsyncTask implements ProgressListener {
	protected Context context;
	protected String archivePath;
	protected boolean cancelled = false;
	protected boolean finished = false;
	protected final int maxProgress = 100;
	protected String errorMessage = null;
	protected long totalSize = 0;
	protected long processedSize = 0;
	protected String password = null;
	protected IArchive archive = null;
	private ProgressDialog progressDialog;
	private Handler handler = null;
	private boolean passwordAccepted = true;
	private ZipListCallback callback = null;

	public ZipListTask(Context context, String archivePath, Handler handler,
			ZipListCallback callback, IArchive archive) {
		super();
		this.archivePath = archivePath;
		this.context = context;
		this.handler = handler;
		this.callback = callback;
		this.archive = archive;
	}

	/**
	 * Same polling as in the extract tasks: checks every 200 ms until a password arrives, or the
	 * thread is interrupted or cancelled. A null or empty password reports onError(null).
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

	/** Cancels archive listing. */
	protected void cancelListing() {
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
		this.processedSize += workSize;
		String progressMessage = filename != null ? (String) filename : "";
		publishProgress(new String[] { progressMessage });
	}

	/**
	 * Displays progress of current listing.
	 * @param context current context.
	 * @param textId text resource of progress dialog title.
	 * @param isDetermine whether the progress is determinate or not.
	 */
	protected void showProgressDialogById(Context context, int textId,
			boolean isDetermine) {
		showProgressDialogByResource(context, textId, isDetermine);
	}

	/**
	 * Displays progress of current listing.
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
		progressDialog.setCancelable(false);
		progressDialog.setButton(AlertDialog.BUTTON_NEUTRAL,
				context.getString(StringResources.cancel),
				new ZipListCancelDialogListener(this));
		progressDialog.show();
		Button buttonCancel = progressDialog
				.getButton(AlertDialog.BUTTON_NEUTRAL);
		buttonCancel.setOnClickListener(new ZipListCancelButtonListener(this));
	}

	/**
	 * Lists an archive.
	 * @param archivePath path of the archive to list.
	 */
	protected void listArchive(String archivePath) {
		passwordAccepted = true;
		long size = 0;
		if (archive == null) {
			archive = ArchiveFormats.createArchive(archivePath);
			archive.setProcessCallBack(this);
			// Only a newly created archive sets size. A supplied archive keeps size 0 and never
			// enters the password loop.
			size = archive.autoDetect();
			if (isCancelled())
				return;
		} else {
			// Reset cancel action
			archive.setCancelAction(false);
			archive.setProcessCallBack(this);
			// Clears earlier results so that listing again does not duplicate entries.
			archive.getRootEntry().clear();
		}
		if (archive.isTarFormat()) {
			totalSize = FileUtils.getFileLength(archive.getFilePath());
			archive.generateTempFile();
			if (isCancelled()) {
				return;
			}
		}
		processedSize = 0;
		// Repeats detection after each password while it still reports the sentinel. A refusal
		// stores the combined cancel and password texts as the error.
		while (size == ArchiveBase.ArchiveIsEncryptedFileName) {
			passwordAccepted = requestPassword(archivePath);
			if (isCancelled())
				break;
			if (!passwordAccepted) {
				errorMessage = context.getString(StringResources.cancel) + " "
						+ context.getString(StringResources.Password);
				break;
			}
			size = archive.autoDetect();
		}
		archive.list();
	}

	/**
	 * Updates progress message of this dialog.
	 * @param message message of updating, or null if none.
	 */
	protected void updateProgressMessage(String... message) {
		super.onProgressUpdate(message);
		try {
			String progressMessage = message[0];
			// A blank message leaves the previous text in place.
			if (!StringUtils.isBlank(progressMessage))
				progressDialog.setMessage(progressMessage);
			// totalSize is set only for tar formats. Otherwise it stays 0 and no percentage is
			// computed.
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
		this.processedSize = workSize;
		String progressMessage = filename != null ? (String) filename : "";
		publishProgress(new String[] { progressMessage });
	}

	/**
	 * Displays progress of current listing.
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
	 * Dismisses the dialog and deletes the archive's temp file if one exists. archive must be
	 * non-null.
	 */
	protected void cleanupTempFile() {
		dismissDialog();
		if (archive.getTempFile() != null && archive.getTempFile().exists()) {
			archive.getTempFile().delete();
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		listArchive(archivePath);
		return null;
	}

	/**
	 * A tar manager's root is preferred when present. Returns null before any archive exists.
	 */
	public ZipEntry getRootEntry() {
		if (archive == null)
			return null;
		if (archive.getTarManager() != null)
			return archive.getTarManager().getRootEntry();
		else
			return archive.getRootEntry();
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		cleanupTempFile();
		// Cancellation still delivers whatever entries were listed, with the cancel text as the
		// error.
		callback.onListed(getRootEntry(),
				context.getString(StringResources.cancel), archive);
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		dismissDialog();
		callback.onListed(getRootEntry(), errorMessage, archive);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		showProgressDialogById(context, StringResources.loading, false);
	}

	@Override
	protected void onProgressUpdate(Object... message) {
		updateProgressMessage((String[]) message);
	}
}
