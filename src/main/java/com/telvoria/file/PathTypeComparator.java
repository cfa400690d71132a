package com.telvoria.file;

/** Sort mode 3 (by type) of FileLister, for Paths. */
class PathTypeComparator extends FileOrderComparator {
	PathTypeComparator(FileLister owner) {
		super(owner, 3);
	}
}
