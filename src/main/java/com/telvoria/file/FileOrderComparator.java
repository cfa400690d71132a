package com.telvoria.file;

import java.io.File;
import java.util.Comparator;
import java.util.Locale;

/**
 * Orders Files or path Strings by one of the sort modes of the list_by array: 0 name, 1 date,
 * 2 size, 3 type. Folders come first. The lister's ascending flag carries the direction
 * that SearchTask hands it (true is ascending); descending is the exact reverse, so that it matches
 * a reversed list.
 */
class FileOrderComparator implements Comparator {
	private final FileLister owner;
	private final int mode;

	FileOrderComparator(FileLister owner, int mode) {
		this.owner = owner;
		this.mode = mode;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		int result = compareAscending(toFile(lhs), toFile(rhs));
		return owner.ascending ? result : -result;
	}

	private int compareAscending(File a, File b) {
		if (a.isDirectory() != b.isDirectory())
			return a.isDirectory() ? -1 : 1;
		int result = 0;
		if (mode == 1)
			result = Long.compare(a.lastModified(), b.lastModified());
		else if (mode == 2 && !a.isDirectory())
			result = Long.compare(a.length(), b.length());
		else if (mode == 3)
			result = extension(a).compareTo(extension(b));
		return result != 0 ? result : name(a).compareTo(name(b));
	}

	private static File toFile(Object o) {
		return o instanceof File ? (File) o : new File((String) o);
	}

	private static String name(File f) {
		return f.getName().toLowerCase(Locale.getDefault());
	}

	private static String extension(File f) {
		String name = name(f);
		int dot = name.lastIndexOf('.');
		return dot > 0 ? name.substring(dot + 1) : "";
	}
}
