package com.telvoria.extract;

import com.telvoria.archivelib.IArchive;
import com.telvoria.archivelib.ZipEntry;

/**
 * Callback for archive listing.
 */
public interface ZipListCallback {
	/**
	 * Notifies the handler that listing is finished with given root entry
	 * representing the archive.
	 * @param rootEntry root entry represents the archive.
	 * @param errorMessage error message, if any, or null.
	 * @param archive the archive that has been listed.
	 */
	void onListed(ZipEntry rootEntry, String errorMessage, IArchive archive);
	/**
	 * Notifies handler in case of an error.
	 * @param errorMessage error message reported.
	 */
	void onError(String errorMessage);
	/** 
	 * Requests for a password from handler.
	 * @return input password, or null if not specified.
	 */
	String getPassword();
}
