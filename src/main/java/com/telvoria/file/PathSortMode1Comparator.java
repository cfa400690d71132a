package com.telvoria.file;

/** Sort mode 1 of FileLister, for Paths. */
class PathSortMode1Comparator extends FileOrderComparator {
	PathSortMode1Comparator(FileLister owner) {
		super(owner, 1);
	}
}
