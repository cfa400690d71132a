package com.telvoria.file;

/** Sort mode 2 of FileLister, for Paths. */
class PathSortMode2Comparator extends FileOrderComparator {
	PathSortMode2Comparator(FileLister owner) {
		super(owner, 2);
	}
}
