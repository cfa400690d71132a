package com.telvoria.file;

/** Sort mode 2 of FileLister, for Files. */
class FileSortMode2Comparator extends FileOrderComparator {
	FileSortMode2Comparator(FileLister owner) {
		super(owner, 2);
	}
}
