package com.telvoria.http;

import android.webkit.MimeTypeMap;

import com.telvoria.file.FileUtils;

import java.util.Locale;

/**
 * Determines the MIME type for a file.
 */
public class MimeTypes {

	/**
	 * Returns a mime type for a given filename.
	 * If none can be determined, the default type
	 * @param fileName
	 */
	public static String getMimeType(String fileName) {
		return getMimeType(fileName, "application/octet-stream");
	}

	public static String getMimeType(String fileName, String defaultType) {
		String t = FileUtils.getExtension(fileName);
		t = t.toLowerCase(Locale.US);
		String mimeType = null;
		if (t.length() != 0) {
			MimeTypeMap mime = MimeTypeMap.getSingleton();
			mimeType = mime.getMimeTypeFromExtension(t);
		}
		if (mimeType == null) {
			return defaultType;
		}
		return mimeType;
	}

	/**
	 * Returns the mime type for the given extension. 
	 * @param extension file extension (without dot)
	 */
	public static String getMimeTypeByExtension(String extension) {
		if (extension == null) {
			return null;
		}

		// wir arbeiten nur mit Kleinbuchstaben!
		extension = extension.toLowerCase(Locale.US);
		MimeTypeMap mime = MimeTypeMap.getSingleton();
		String result = mime.getMimeTypeFromExtension(extension);
		if (result == null) {
			result = "";
		}
		return result;
	}

	public static String getMimeTypeForPath(String filePath) {
		return getMimeTypeByExtension(FileUtils.getExtension(filePath));
	}
}
