package com.telvoria.file;

/** Sort mode 2 (by size) of FileLister, for Paths. */
class PathSizeComparator extends FileOrderComparator {
	PathSizeComparator(FileLister owner) {
		super(owner, 2);
	}
}
