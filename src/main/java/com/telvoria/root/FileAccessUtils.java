package com.telvoria.root;

import com.telvoria.preferences.AppPreferences;

import java.io.File;

/**
 * File operations retried as root. They run through su -c, once the device is rooted and the user
 * granted root access in the settings.
 */
public class FileAccessUtils {

	public static boolean hasRootAccess() {
		return AppPreferences.isRootAccessGranted() && RootChecker.isDeviceRooted();
	}

	public static void grantReadAccess(File file) {
		RootManager.run("chmod a+r " + quote(file));
	}

	/** Makes the file writable, or its folder when the file does not exist yet. */
	public static void grantWriteAccess(File file) {
		RootManager.run("chmod a+w " + quote(file.exists() ? file : file.getParentFile()));
	}

	public static void moveWithRoot(File src, File dest) {
		RootManager.run("mv " + quote(src) + " " + quote(dest));
	}

	public static boolean deleteWithRoot(File file) {
		RootManager.run("rm -r " + quote(file));
		return !file.exists();
	}

	public static void createDirectoryWithRoot(File dir) {
		RootManager.run("mkdir -p " + quote(dir));
	}

	/** Sets read (4), write (2) and execute (1), added up in one octal digit, for everyone. */
	public static void setPermissions(File file, int permissions) {
		if (hasRootAccess()) {
			RootManager.run("chmod " + permissions + permissions + permissions + " " + quote(file));
		} else {
			file.setReadable((permissions & 4) != 0, false);
			file.setWritable((permissions & 2) != 0, false);
			file.setExecutable((permissions & 1) != 0, false);
		}
	}

	private static String quote(File file) {
		return "'" + file.getPath().replace("'", "'\\''") + "'";
	}
}
