package com.telvoria.file;

/** Sort mode 2 (by size) of FileLister, for Files. */
class FileSizeComparator extends FileOrderComparator {
	FileSizeComparator(FileLister owner) {
		super(owner, 2);
	}
}
