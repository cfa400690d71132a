package com.telvoria.file;

/** Sort mode 3 of FileLister, for Paths. */
class PathSortMode3Comparator extends FileOrderComparator {
	PathSortMode3Comparator(FileLister owner) {
		super(owner, 3);
	}
}
