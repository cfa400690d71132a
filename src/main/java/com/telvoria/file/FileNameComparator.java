package com.telvoria.file;

/** Sort mode 0 (by name) of FileLister, for Files. */
class FileNameComparator extends FileOrderComparator {
	FileNameComparator(FileLister owner) {
		super(owner, 0);
	}
}
