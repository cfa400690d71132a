package com.telvoria.file;

/** Sort mode 0 (by name) of FileLister, for Files. */
class FileDefaultComparator extends FileOrderComparator {
	FileDefaultComparator(FileLister owner) {
		super(owner, 0);
	}
}
