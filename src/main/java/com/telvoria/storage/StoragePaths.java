package com.telvoria.storage;

import android.os.Environment;

import java.io.File;

/**
 * Where the device keeps the user's files.
 */
public class StoragePaths {

	public static boolean useExternalStorage() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** The storage folder the system names in EXTERNAL_STORAGE, or null. */
	public static String getCustomPath() {
		String path = System.getenv("EXTERNAL_STORAGE");
		return path != null && new File(path).isDirectory() ? path : null;
	}
}
