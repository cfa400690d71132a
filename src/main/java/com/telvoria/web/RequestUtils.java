package com.telvoria.web;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;

/**
 * Pieces of an HTTP request target: its query, its path and form values.
 */
public class RequestUtils {

	/** The query parameters of a request target, their values decoded; empty without a query. */
	public static HashMap parseRequestInfo(String url) {
		HashMap result = new HashMap();
		int q = url == null ? -1 : url.indexOf('?');
		if (q < 0)
			return result;
		for (String pair : url.substring(q + 1).split("&")) {
			if (pair.length() == 0)
				continue;
			int eq = pair.indexOf('=');
			if (eq < 0)
				result.put(urlDecode(pair), "");
			else
				result.put(urlDecode(pair.substring(0, eq)), urlDecode(pair.substring(eq + 1)));
		}
		return result;
	}

	/** The path of a request target without its query, percent-decoded; null gives "". */
	public static String decodePath(String url) {
		if (url == null)
			return "";
		int q = url.indexOf('?');
		String path = q < 0 ? url : url.substring(0, q);
		return decode(path.replace("+", "%2B"));
	}

	/** The path relative to a root: without its leading "/". */
	public static String normalizePath(String path) {
		int i = 0;
		while (i < path.length() && path.charAt(i) == '/')
			i++;
		return path.substring(i);
	}

	/** A form value: "+" is a space and %xx an UTF-8 byte; null gives "". */
	public static String urlDecode(String value) {
		return value == null ? "" : decode(value);
	}

	/** A file name for a Content-Disposition header, UTF-8 percent-encoded. */
	public static String encodeFileName(String name) {
		try {
			return URLEncoder.encode(name, "UTF-8").replace("+", "%20");
		} catch (UnsupportedEncodingException e) {
			return name;
		}
	}

	/** Leaves the text as it is when it holds a stray "%". */
	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}
}
