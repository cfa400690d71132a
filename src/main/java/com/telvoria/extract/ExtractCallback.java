package com.telvoria.extract;

import com.telvoria.archivelib.IArchive;

/**
 * Used by ExtractTask and ZipExtractTask. getPassword and onError are called from the background
 * thread, and getPassword is polled every 200 ms.
 */
public interface ExtractCallback {
	/**
	 * Notifies extraction is finished.
	 * @param archive the archive that's being extracted.
	 * @param errorMessage error message, if any, or null.
	 * @param outputPath output path of extracted materials.
	 */
	void onExtracted(IArchive archive, String errorMessage, String outputPath);
	/**
	 * Notifies extraction of selected entries is finished.
	 * @param archive the archive that's being extracted.
	 * @param errorMessage error message, if any, or null.
	 * @param outputPath output path of extracted materials.
	 * @param keepInTempDir the flag the extraction task was created with.
	 */
	void onEntriesExtracted(IArchive archive, String errorMessage,
			String outputPath, boolean keepInTempDir);
	/**
	 * Notifies a password error has occurred.
	 * @param errorMessage error message.
	 */
	void onError(String errorMessage);
	/**
	 * Returns the password entered by the user.
	 * @return received password, or null if none yet.
	 */
	String getPassword();
}
