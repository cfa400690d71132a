package com.telvoria.file;

/** Sort mode 0 (by name) of FileLister, for Paths. */
class PathDefaultComparator extends FileOrderComparator {
	PathDefaultComparator(FileLister owner) {
		super(owner, 0);
	}
}
