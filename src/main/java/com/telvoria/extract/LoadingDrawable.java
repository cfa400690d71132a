package com.telvoria.extract;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

/** The placeholder a view shows while its LoadTask runs; it remembers the task. */
class LoadingDrawable extends BitmapDrawable {
	private final WeakReference<LoadTask> taskReference;

	LoadingDrawable(Resources resources, Bitmap placeholder, LoadTask task) {
		super(resources, placeholder);
		taskReference = new WeakReference<LoadTask>(task);
	}

	LoadTask getTask() {
		return taskReference.get();
	}
}
