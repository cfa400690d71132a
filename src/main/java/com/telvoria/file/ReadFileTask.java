/*
 * Reads a file's text on a background thread while a non-cancelable loading dialog is shown, then
 * passes the text to a callback on the UI thread. onPreExecute shows the dialog, doInBackground
 * reads only the first file given, and onPostExecute notifies the callback and dismisses the
 * dialog.
 */
package com.telvoria.file;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.telvoria.StringResources;
import com.telvoria.root.FileAccessUtils;
import com.telvoria.callback.MessageCallback;
import com.telvoria.util.EncodingPreferences;

import java.io.File;

public class ReadFileTask extends AsyncTask<File, Void, String>{
	private ProgressDialog progressDialog;
	private Context context;
	private MessageCallback callback;
	/**
	 * Holds the automatic-encoding marker by default; a null charset passed to the constructor
	 * keeps it.
	 */
	private String charsetName = EncodingPreferences.automaticEncoding;
	
	public ReadFileTask(Context context, MessageCallback callback, String charsetName){
		this.context = context;
		this.callback = callback;
		if(charsetName!=null){
			this.charsetName = charsetName;
		}
	}
	
	protected String readContent(File... params) {
		String result;
		
		File targetFile = params[0];
		
		// Read access is granted first only when the file can't be read and root access is
		// available.
		if(!targetFile.canRead() && FileAccessUtils.hasRootAccess()) {
			FileAccessUtils.grantReadAccess(targetFile);
		}
		
		if(charsetName.equalsIgnoreCase(EncodingPreferences.automaticEncoding)) {
			result = EncodingPreferences.readFileText(targetFile);
		}else{
			// If the read with the explicit charset throws, the automatic reader is used instead,
			// so the task still returns text rather than failing.
			try{
				result = FileUtils.readFileText(targetFile.getPath(), charsetName);
			}catch(Exception e){
				result = EncodingPreferences.readFileText(targetFile);
			}
		}
		
		return result;
	}
	
	protected void deliverResult(String result) {
		if(callback!=null){
			callback.onMessage(result);
		}
		// The dialog exists here only because onPreExecute created it before the background read.
		this.progressDialog.dismiss();
	}
	
	@Override
	protected String doInBackground(File... params) {
		return this.readContent(params);
	}

	@Override
	protected void onPostExecute(String result){
		this.deliverResult(result);
	}
	
	@Override
	protected void onPreExecute() {
		this.progressDialog = ProgressDialog.show(this.context, "", this.context.getString(StringResources.loading), true);
		this.progressDialog.setCancelable(false);
	}

}
