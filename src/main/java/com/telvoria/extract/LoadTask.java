/*
 * Runs in two phases: doInBackground waits on the loader's shared pause lock, decodes the file and
 * caches it under its path, then onPostExecute on the UI thread fades the bitmap in only if the
 * view still points back to this task.
 */
package com.telvoria.extract;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.File;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

/**
 * Decodes one file's image off the UI thread, caches it and shows it, unless the view has been
 * given to another file meanwhile.
 */
class LoadTask extends AsyncTask<File, Void, Bitmap> {
	private final ImageLoader loader;
	private final WeakReference<ImageView> viewReference;
	File file;

	LoadTask(ImageLoader loader, ImageView imageView) {
		this.loader = loader;
		this.viewReference = new WeakReference<ImageView>(imageView);
	}

	@Override
	protected Bitmap doInBackground(File... params) {
		file = params[0];
		synchronized (loader.pauseWorkLock) {
			// The loop checks pauseWork again after each wake, and a cancelled task stops waiting
			// at its next wake.
			while (loader.pauseWork && !isCancelled()) {
				try {
					loader.pauseWorkLock.wait();
				} catch (InterruptedException e) {
					// An interrupt returns null, so nothing is cached or shown.
					return null;
				}
			}
		}
		Bitmap bitmap = null;
		if (!isCancelled() && !loader.exitTasksEarly)
			bitmap = loader.decodeBitmap(file);
		if (bitmap != null)
			ImageLoader.memoryCache.put(file.getPath(), new SoftReference(bitmap));
		return bitmap;
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		ImageView imageView = viewReference.get();
		if (bitmap != null && imageView != null && ImageLoader.getLoadTask(imageView) == this)
			loader.fadeInBitmap(imageView, bitmap);
	}
}
