package com.telvoria.filemanager;

import java.io.File;

/**
 * A row of the file list or the archive browser: a file and the icon it is shown with.
 */
public class FileEntry {
	private final File file;
	private final int iconResource;

	public FileEntry(File file, int iconResource) {
		this.file = file;
		this.iconResource = iconResource;
	}

	public File getFile() {
		return file;
	}

	public int getIconResource() {
		return iconResource;
	}
}
