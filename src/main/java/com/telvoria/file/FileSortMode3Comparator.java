package com.telvoria.file;

/** Sort mode 3 of FileLister, for Files. */
class FileSortMode3Comparator extends FileOrderComparator {
	FileSortMode3Comparator(FileLister owner) {
		super(owner, 3);
	}
}
