package com.telvoria.storage;

import android.os.Environment;

import com.telvoria.app.BaseApp;

import java.io.File;
import java.util.ArrayList;

/**
 * Removable SD cards, found through the app's external files folders.
 */
public class StorageUtils {

	/** The root of each mounted removable card. */
	public static ArrayList getExternalSdPaths() {
		ArrayList paths = new ArrayList();
		for (File dir : BaseApp.getContext().getExternalFilesDirs(null)) {
			if (dir == null || !Environment.isExternalStorageRemovable(dir)
					|| !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState(dir)))
				continue;
			String path = dir.getPath();
			int app = path.indexOf("/Android/data/");
			paths.add(app > 0 ? path.substring(0, app) : path);
		}
		return paths;
	}

	/** The first removable card, or null when there is none. */
	public static String getExternalSdPath() {
		ArrayList paths = getExternalSdPaths();
		return paths.isEmpty() ? null : (String) paths.get(0);
	}
}
