package com.telvoria.task;

import android.content.Context;
import android.os.Handler;

import com.telvoria.compress.CompressListener;
import com.telvoria.compress.FileCompressTask;
import com.telvoria.file.FileUtils;

import java.io.File;

/**
 * Zips the given files beside the first one, into a new zip named after it ("photos" gives
 * "photos.zip", or a numbered name when that exists). The listener gets the zip when it is done.
 */
public class CompressTask {
	private final Context context;
	private final CompressListener listener;
	private final File[] files;

	/** The handler is not used: FileCompressTask reports through the listener. */
	public CompressTask(Context context, Handler handler, CompressListener listener, File[] files) {
		this.context = context;
		this.listener = listener;
		this.files = files;
	}

	public void execute() {
		if (files == null || files.length == 0)
			return;
		File zip = FileUtils.findUniqueFile(new File(files[0].getParentFile(),
				FileUtils.getBaseName(files[0].getName()) + ".zip"));
		new FileCompressTask(context, zip.getParentFile(), zip.getName(), listener).execute(files);
	}
}
