package com.telvoria.file;

/** Sort mode 1 (by date) of FileLister, for Paths. */
class PathDateComparator extends FileOrderComparator {
	PathDateComparator(FileLister owner) {
		super(owner, 1);
	}
}
