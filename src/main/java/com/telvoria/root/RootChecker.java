package com.telvoria.root;

import java.io.File;

/**
 * Tells whether the device is rooted: an su binary in the usual Android places or on the PATH.
 */
public class RootChecker {
	private static final String[] SU_DIRS = {"/system/bin", "/system/xbin", "/sbin", "/system/sbin",
			"/vendor/bin", "/su/bin", "/data/local/xbin", "/data/local/bin"};

	public static boolean isDeviceRooted() {
		String path = System.getenv("PATH");
		String dirs = String.join(File.pathSeparator, SU_DIRS) + (path == null ? "" : File.pathSeparator + path);
		for (String dir : dirs.split(File.pathSeparator)) {
			if (dir.length() > 0 && new File(dir, "su").isFile())
				return true;
		}
		return false;
	}
}
