/*
 * Assembles an HTTP/1.1 status line and headers as one string, ending with the blank line that
 * separates headers from body. A session cookie is added only when the session is not an existing
 * one. A download also gets an attachment disposition carrying the encoded file name.
 */
package com.telvoria.http;

import com.telvoria.web.RequestUtils;

/**
 * Builds headers for HTTP responses.
 * 
 */
public class HeaderBuilder {
	public String buildResponseHeader(HttpResponse response, HttpSession session, boolean isDownloadRequest) {
		StringBuffer header = new StringBuffer(100);
		header.append("HTTP/1.1").append(" ").append(response.getStatusCode()).append(" ").append(response.getStatusText()).append("\n");
		// An unknown or missing extension falls back to application/octet-stream.
		header.append("Content-Type: ").append(MimeTypes.getMimeType(response.getFileName())).append("\n");
		header.append("Content-Length: ").append(response.getContentLength()).append("\n");

		if (!session.hasExistingSession()) {
			header.append("Set-Cookie: JSESSIONID=").append(session.getGuid()).append("\n");
		}

		if (isDownloadRequest) {
			header.append("Content-disposition: ").append("attachment; filename=\"").append(RequestUtils.encodeFileName(response.getFileName())).append("\"").append("\n");
		}

		// This empty line closes the header block, so the body goes right after the returned
		// string.
		header.append("\n");
		return header.toString();
	}

	public String buildOkHeader(Integer contentLength, HttpSession session) {
		StringBuffer header = new StringBuffer(100);
		header.append("HTTP/1.1 200 OK").append("\n");
		header.append("Content-Type: ").append("text/plain").append("\n");
		header.append("Content-Length: ").append(contentLength).append("\n");

		if (!session.hasExistingSession()) {
			header.append("Set-Cookie: JSESSIONID=").append(session.getGuid()).append("\n");
		}

		header.append("\n");
		return header.toString();
	}
}
