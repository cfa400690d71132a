/*
 * Callback that receives a finished file with its size and optional directory and file counts.
 */
package com.telvoria.callback;

import java.io.File;

public interface FileCallback {

	public void onFileDone(File file, long size, Long dirCount, Long fileCount);
}
