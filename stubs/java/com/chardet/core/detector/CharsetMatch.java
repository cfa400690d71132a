/*
 * Stand-in for the charset detector library (not served): one charset that CharsetDetector found,
 * named as Java names it.
 */
package com.chardet.core.detector;

public class CharsetMatch {
	private final String name;

	CharsetMatch(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
