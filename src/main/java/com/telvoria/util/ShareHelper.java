/*
 * Sends files or an email through Android chooser intents. The files constructor feeds share,
 * which refuses sets over 300 MiB. Otherwise it either sends the files directly as one
 * ACTION_SEND_MULTIPLE intent, or first zips them into the temp directory with FileCompressTask.
 * That task reports to onComplete, which replaces files with the archive and shares it. The
 * recipients constructor feeds sendEmail, which builds a mailto URI.
 */
package com.telvoria.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.app.resource.StringId;
import com.telvoria.app.BaseApp;
import com.telvoria.compress.CompressListener;
import com.telvoria.compress.FileCompressTask;
import com.telvoria.file.FileUtils;
import com.telvoria.filemanager.FileTypes;
import com.telvoria.util.StringUtils;

import java.io.File;
import java.util.ArrayList;

public class ShareHelper implements CompressListener {
	
	/**
	 * 300 * 1024 * 1024 = 314,572,800 bytes, which fits in an int.
	 */
	public final int maxAttachmentSize = 300 * 1024 * 1024;
	
	Context context;
	
	private File [] files;
	private String [] recipients;
	private String subject = "";
	private String body = "";	
	
	public ShareHelper(File [] files, Context context) {
		this.files = files;
		this.context = context;
	}
	
	public ShareHelper(String [] recipients, Context context, String subject, String body) {
		this.recipients = recipients;
		this.context = context;
		this.body = body;
		this.subject = subject;
	}
	
	
	
	/**
	 * Needs files to hold at least one entry, because an empty subject is filled from the first
	 * file's name.
	 */
	private void shareFiles() {
		ArrayList<Uri> uris = new ArrayList<Uri>();
		
		Intent intent = new Intent(Intent.ACTION_SEND);
		// The action is replaced by SEND_MULTIPLE so that several streams can be attached as one
		// list.
		intent.setAction(Intent.ACTION_SEND_MULTIPLE);	
		intent.setType("*/*");
		
		if (subject.length() == 0) {
			subject = files[0].getName();			
		}
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);		
		
		for (File file: files) {
			// Directories cannot be attached as a stream and are left out.
			if (!file.isDirectory()) {
				uris.add(Uri.fromFile(file));
			}
		}

		intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
		context.startActivity(Intent.createChooser(intent, BaseApp.getContext().getString(StringId.choose)));		
	}
	
	
	/**
	 * Share the files through a chooser, zipping them first when they contain directories
	 */
	public void share() {
		if (files == null || files.length == 0) {
			return;
		}
		
		long size = FileUtils.totalSize(files);
		if (size > maxAttachmentSize) {
			Notifier.showShortToast(BaseApp.getContext().getString(StringId.email_size_warnsing, FileUtils.formatFileSize(size)));
			return;
		}
		
		// && binds tighter than ||. Sets of only zip archives, or sets with no directory, are
		// shared as they are; any other set is compressed first.
		if (FileTypes.allZipFiles(files) || !FileUtils.containsDirectory(files) && size <= maxAttachmentSize) {
			shareFiles();
		} else {
			// The archive takes the first file's base name; for example, notes.txt gives notes.zip
			// in the temp directory, passed through findUniqueFile.
			File outputFile = FileUtils.findUniqueFile(new File(FileUtils.getTempDir(), FileUtils.getBaseName(files[0].getName()) + ".zip"));					
			// Compression runs as a task, so sharing continues later in onComplete.
			new FileCompressTask(context, outputFile.getParentFile(), FileUtils.getNameOrEmpty(outputFile), this).execute(files);	
		} 
	}
	
	
	@Override
	public void onComplete(File outputFile, boolean success, String out) {
		// When compression fails or gives no file, nothing is shared and no message is shown.
		if (outputFile != null && success) {
			files = new File[] { outputFile };
			shareFiles();
		}		
	}
	
	
	/**
	 * Share on email clients only
	 */
	public void sendEmail() {
		if (recipients == null || recipients.length == 0) {
			return;
		}
		
		Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
		StringBuffer buffer = new StringBuffer();
		buffer.append("mailto:");
				
		int recipientsLength = recipients.length;
		for (int i = 0; i < recipientsLength; i++) {
			// Recipients are joined with semicolons after mailto:, so a and b give
			// mailto:a;b?subject=...&body=...
			if (i != 0) {
				buffer.append(";");
			}
			buffer.append(recipients[i]);
		}
		// normalize turns a null subject or body into an empty string.
		buffer.append("?subject=" + StringUtils.normalize(subject));		
		buffer.append("&body=" + StringUtils.normalize(body));
   
		emailIntent.setData(Uri.parse(buffer.toString()));
		// ACTION_SENDTO with a mailto URI limits the chooser to apps that handle mailto.
		context.startActivity(Intent.createChooser(emailIntent, "Choose an Email client :"));		
	}

	
}
