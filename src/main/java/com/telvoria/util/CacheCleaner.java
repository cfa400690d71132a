/*
 * Deletes the contents of a directory on a background thread. When no directory was given, it uses
 * the app temp directory. Any exception ends the run quietly.
 */
package com.telvoria.util;

import com.telvoria.app.BaseApp;
import com.telvoria.file.FileUtils;

import java.io.File;

public class CacheCleaner extends Thread {

	
	private File directory;
	
	public CacheCleaner() {
		
	}

	public CacheCleaner(File directory) {
		this.directory = directory;
	}

	@Override
	public void run() {
		try {
			
			if (directory == null) {
				directory = BaseApp.getTempDir(false);				
			}
			File[] files = directory.listFiles();

			// listFiles gives null when the path is not a readable directory; in that case, or
			// when the directory is empty, the directory itself is deleted.
			if (files != null && files.length > 0) {
				for (int i = 0; i < files.length; i++) {
					FileUtils.deleteSafely(files[i]);
				}
			} else {
				directory.delete();
			}
		} catch (Exception ex) {
			
		}
	}

}
