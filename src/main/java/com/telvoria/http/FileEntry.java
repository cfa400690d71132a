/*
 * Holds a file's name and size, keeps a shortened display name in step with the name, and sorts
 * entries by name ignoring case.
 */
package com.telvoria.http;

public class FileEntry implements Comparable {
	public String name;
	public long size;
	public String shortName;

	public FileEntry() {
	}

	public void setSize(long size) {
		this.size = size;
	}

	public void setName(String name) {
		this.name = name;
		// Writing the public name field directly skips this, leaving shortName stale.
		updateShortName();
	}

	public int compareName(FileEntry c) {
		return this.getName().compareToIgnoreCase(c.getName());
	}

	public String getName() {
		return name;
	}

	public long getSize() {
		return size;
	}

	/**
	 * Compares instances of this class based on the file name.
	 */
	@Override
	public int compareTo(Object o1) {
		FileEntry c1 = (FileEntry) o1;
		return compareName(c1);
	}

	protected void updateShortName() {
		// A 75-character name keeps its first 60 characters plus "...".
		if (name.length() > 60) {
			shortName = name.substring(0, 60) + "...";
		} else {
			shortName = name;
		}
	}
}
