package com.telvoria.http;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads one line of a request head: the request line ("GET /a?b HTTP/1.1") or a header
 * ("Content-Length: 12"). Header names come back in their usual form, each part capitalised:
 * "content-length" and "AjaxUpload" give "Content-Length" and "Ajaxupload".
 */
class RequestHeadParser {
	private static final Pattern REQUEST_LINE = Pattern.compile("([A-Z]+) (\\S+) HTTP/\\d\\.\\d");

	private String method;
	private String url;
	private String headerName;
	private String headerValue;

	void parseLine(String line) {
		method = url = headerName = headerValue = null;
		if (line == null)
			return;
		line = line.trim();
		Matcher m = REQUEST_LINE.matcher(line);
		if (m.matches()) {
			method = m.group(1);
			url = m.group(2);
			return;
		}
		int colon = line.indexOf(':');
		if (colon > 0) {
			headerName = canonical(line.substring(0, colon).trim());
			headerValue = line.substring(colon + 1).trim();
		}
	}

	boolean isRequestLine() {
		return method != null;
	}

	String getMethod() {
		return method;
	}

	String getUrl() {
		return url;
	}

	String getHeaderName() {
		return headerName;
	}

	String getHeaderValue() {
		return headerValue;
	}

	private static String canonical(String name) {
		StringBuilder sb = new StringBuilder();
		for (String part : name.split("-", -1)) {
			if (sb.length() > 0)
				sb.append('-');
			if (part.length() > 0)
				sb.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1).toLowerCase(Locale.US));
		}
		return sb.toString();
	}
}
