package com.telvoria.file;

/** Sort mode 3 (by type) of FileLister, for Files. */
class FileTypeComparator extends FileOrderComparator {
	FileTypeComparator(FileLister owner) {
		super(owner, 3);
	}
}
