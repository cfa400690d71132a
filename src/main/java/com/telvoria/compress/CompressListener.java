package com.telvoria.compress;

import java.io.File;

public interface CompressListener{
	/**
	 * Receives the zip file, false with "Cancel" on cancel, false with null on failure, otherwise
	 * true with null.
	 */
	void onComplete(File f, boolean status, String msg);
}
