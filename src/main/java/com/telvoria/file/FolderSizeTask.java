/*
 * Measures a file or folder on a background thread while a non-cancelable progress dialog is
 * shown, then hands the size, folder count and file count to a FileCallback. onPreExecute shows
 * the dialog, doInBackground runs computeSize on the first argument, and onPostExecute or
 * onCancelled dismisses the dialog and reports. The results live in fields that the background
 * step writes and the main thread reads afterwards.
 */
package com.telvoria.file;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;

import com.telvoria.StringResources;
import com.telvoria.callback.FileCallback;

import java.io.File;

public class FolderSizeTask extends AsyncTask
{
	private long size = 0;
	private File file;
	
	private FileCallback callback;
	Context context;
	
	private Dialog progressDialog;
	
	private Long dirCount = 0L;
	private Long fileCount = 0L;
	
	public FolderSizeTask(Context context, FileCallback callback)
	{
		this.context = context;
		this.callback = callback;
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		progressDialog = showProgressDialog();
	}
	
	protected Dialog showProgressDialog()
	{
		ProgressDialog dialog = new FolderSizeProgressDialog(this, context);
		dialog.setMessage(context.getString(StringResources.loading));
		dialog.setButton(DialogInterface.BUTTON_NEGATIVE, 
				"Cancel", 
				new FolderSizeCancelListener(this));
		dialog.setCancelable(false);
		dialog.show();
		return dialog;
	}

	protected Boolean computeSize(File... targets)
	{
		// Only the first target is used; a null one makes the result false, so onPostExecute fires
		// no callback.
		file = targets[0];
		
		if (file == null)
			return false;
		
		try
		{
			if (file.isDirectory())
			{				
				Long[] stats = FileUtils.getFolderStats(file);
				
				dirCount = stats[0];
				fileCount = stats[1];
				size = stats[2];
			}
			else
			{
				// For a plain file the folder and file counts stay 0.
				size = FileUtils.getSize(file);
			}
		}
		catch (Exception ex)
		{
			// Errors are logged, and the task still reports success with whatever totals were set.
			Log.v(this.getClass().getName(), ex.toString());
		}
		
		return true;
	}
	
	protected void dismissDialog(Dialog dialog)
	{
		dialog.dismiss();
	}
	
	protected void handleResult(Boolean result)
	{
		super.onPostExecute(result);
		dismissDialog(progressDialog);
		
		if (result)
		{
			callback.onFileDone(file, size, dirCount, fileCount);
		}
	}

	@Override
	protected Object doInBackground(Object... arg0) 
	{
		return computeSize((File) arg0[0]);
	}
	
	@Override
	protected void onCancelled()
	{
		super.onCancelled();
		dismissDialog(progressDialog);
		
		// The callback still receives whatever totals were set before the cancel, possibly the
		// initial zeros.
		callback.onFileDone(file, size, dirCount, fileCount);
	}

	@Override
	protected void onPostExecute(Object result) 
	{
		handleResult((Boolean) result);
	}
}
