package com.telvoria.util;

import java.util.ArrayList;
import java.util.Locale;
import java.util.UUID;

public class StringUtils {

	/**
	 * Each element is cast to String, so a non-String element throws. Example: ["a","b"] with ","
	 * gives "a,b".
	 */
	public static String join(ArrayList al, String separator) {
		if (al == null || al.size() == 0) {
			return "";
		}
		
		StringBuffer result = new StringBuffer();
		result.append((String) al.get(0));		
		
		for (int i = 1; i < al.size(); i++) {
			result.append(separator + ((String) al.get(i)));
		}
		return result.toString();
	}

	/** True for null and "". */
	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/** True for null, "" and white space only. */
	public static boolean isBlank(String s) {
		return s == null || s.trim().length() == 0;
	}

	/** null gives "", anything else its text. */
	public static String normalize(Object o) {
		return o == null ? "" : o.toString();
	}

	/** A mime type in lower case; null gives "". */
	public static String normalizeMime(String mimeType) {
		return normalize(mimeType).trim().toLowerCase(Locale.US);
	}

	public static String defaultIfEmpty(String s, String defaultValue) {
		return isEmpty(s) ? defaultValue : s;
	}

	/** Appends suffix unless s already ends with it: "/sdcard/docs" gives "/sdcard/docs/". */
	public static String ensureEndsWith(String s, String suffix) {
		s = normalize(s);
		return s.endsWith(suffix) ? s : s + suffix;
	}

	/** Strips every leading c: ".txt" with '.' gives "txt". */
	public static String trimLeading(String s, char c) {
		int i = 0;
		while (i < s.length() && s.charAt(i) == c) i++;
		return s.substring(i);
	}

	/** Strips every trailing c: "/" with '/' gives "". */
	public static String trimTrailing(String s, char c) {
		int i = s.length();
		while (i > 0 && s.charAt(i - 1) == c) i--;
		return s.substring(0, i);
	}

	/** Escapes text for a single- or double-quoted JavaScript string. */
	public static String escapeJson(String s) {
		StringBuilder sb = new StringBuilder();
		for (char c : normalize(s).toCharArray()) {
			if (c == '\\' || c == '\'' || c == '"') sb.append('\\').append(c);
			else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
			else sb.append(c);
		}
		return sb.toString();
	}

	public static String generateGuid() {
		return UUID.randomUUID().toString();
	}

	/** A name that no other call returns, for a fresh temporary folder. */
	public static String generateTempName() {
		return "tmp" + UUID.randomUUID().toString().replace("-", "");
	}
}
