/*
 * Stand-in for the charset detector library (not served): charsets by name, through java.nio.
 */
package com.chardet.core.charset;

import java.nio.charset.Charset;

public class CharsetUtils {
	public static Charset forName(String name) {
		return Charset.forName(name);
	}
}
