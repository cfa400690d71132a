package com.telvoria.file;

/** Sort mode 1 of FileLister, for Files. */
class FileSortMode1Comparator extends FileOrderComparator {
	FileSortMode1Comparator(FileLister owner) {
		super(owner, 1);
	}
}
