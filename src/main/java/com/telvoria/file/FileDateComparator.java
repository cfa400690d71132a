package com.telvoria.file;

/** Sort mode 1 (by date) of FileLister, for Files. */
class FileDateComparator extends FileOrderComparator {
	FileDateComparator(FileLister owner) {
		super(owner, 1);
	}
}
