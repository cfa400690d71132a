package com.telvoria.extract;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import com.telvoria.file.FileUtils;
import com.telvoria.filemanager.FileIconMap;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Loads images for ImageViews as background tasks.
 * Cached bitmaps are shown at once; otherwise a placeholder icon for the
 * file's extension is shown until the task has finished.
 */
public abstract class ImageLoader {
	/**
	 * Shared by every loader. It maps a file path to a SoftReference holding the bitmap, and the
	 * collector may clear the bitmap, so a present key can still yield null.
	 */
	static  ConcurrentHashMap memoryCache = new ConcurrentHashMap();
	private Bitmap placeholder;
	private boolean fadeIn = true;
	boolean pauseWork = false;
	protected boolean exitTasksEarly = false;
	final Object pauseWorkLock = new Object();
	protected Resources resources;

	protected ImageLoader(Context context) {
		resources = context.getResources();
	}
	
	/**
	 * Called by LoadTask when its bitmap is ready.
	 * @param imageView
	 * @param image
	 */
	void fadeInBitmap(ImageView imageView, Bitmap image) {
		if (fadeIn) {
			TransitionDrawable transition = new TransitionDrawable(
					new Drawable[] {new ColorDrawable(Color.TRANSPARENT), 
									new BitmapDrawable(resources, image)});
			imageView.setImageDrawable(new BitmapDrawable(resources, placeholder));
			imageView.setImageDrawable(transition);
			// Fades from transparent to the loaded image over 200 ms.
			transition.startTransition(200);
		}
		else {
			imageView.setImageBitmap(image);
		}
	} 
	
	/**
	 * Cancels another potentially running task bound to a target view
	 * @param data
	 * @param imageView
	 * @return false if the same data is already being loaded for the view
	 */
	public static boolean cancelPotentialWork(Object data, ImageView imageView) {
		// Returns true when no task is bound or a task for a different file was just cancelled.
		// Returns false when the same file is already loading, so the caller does not start a
		// duplicate.
		boolean result = true;
		final LoadTask task = getLoadTask(imageView);
		if (task != null) {
			File oldData = task.file;
			if (oldData == null || !oldData.equals(data)) {
				task.cancel(true);
			}
			else {
				result = false;
			}
		}
		return result;
	}
	
	/**
	 * Returns the LoadTask associated with a given ImageView
	 * @param imageView
	 * @return the task, or null
	 */
	static LoadTask getLoadTask(ImageView imageView) {
		if (imageView != null) {
			final Drawable drawable = imageView.getDrawable();
			// Only a LoadingDrawable carries a pending task; any other drawable means nothing is
			// loading for this view.
			if (drawable instanceof LoadingDrawable) {
				final LoadingDrawable loadingDrawable = (LoadingDrawable)drawable;
				return loadingDrawable.getTask();
			}
		}
		return null;
	}
	
	/** 
	 * Attaches the image on a given path to a target view.
	 * @param file
	 * @param imageView
	 */
	public void displayImage(File file, ImageView imageView) {
		if (file != null) {
			Bitmap bitmap = null;
			// The cache key is the path string, so different File objects for the same path share
			// one entry.
			SoftReference ref = (SoftReference)memoryCache.get(file.getPath());
			if(ref != null) {
				bitmap = (Bitmap)ref.get();
			}

			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
			}
			else if (cancelPotentialWork(file, imageView)) {
				final LoadTask task = new LoadTask(this, imageView);
				// Overwrites the loader-wide placeholder field, so it must run before the
				// LoadingDrawable below is built from it.
				loadPlaceholder(file);
				final LoadingDrawable loadingDrawable = new LoadingDrawable(
						resources, placeholder, task);
				imageView.setImageDrawable(loadingDrawable);
				task.executeOnExecutor(LoadExecutor.DEFAULT, file);
			}
		}
	}
		
	private void loadPlaceholder(File file) {
		// Lowercased with Locale.US so "MP3" and "mp3" map to the same icon whatever the device
		// locale is.
		String ext = FileUtils.getExtension(file).toLowerCase(Locale.US);
		int iconId = FileIconMap.getIconForExtension(ext);
		placeholder = BitmapFactory.decodeResource(resources, iconId); 
	}
	
	protected abstract Bitmap decodeBitmap(File file);
	
}
