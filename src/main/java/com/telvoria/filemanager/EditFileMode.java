/*
 * Editing states: no edit, creating a new file, or modifying one.
 */
package com.telvoria.filemanager;

public enum EditFileMode {
	EditFileNone,
	CreateFile, 
	ModifyFile
}
