package com.telvoria.file;

/** Sort mode 0 (by name) of FileLister, for Paths. */
class PathNameComparator extends FileOrderComparator {
	PathNameComparator(FileLister owner) {
		super(owner, 0);
	}
}
