/*
 * Carries what a ResponseBuilder produced for one request: the status code and text, the file
 * entry that supplies the name and length, and the body stream wrapped in a DataInputStream.
 * HttpSession reads the body through getDataStream and calls close afterwards, which closes the
 * wrapper and then the underlying stream and ignores any errors.
 */
package com.telvoria.http;

import java.io.DataInputStream;
import java.io.InputStream;

public class HttpResponse {
	private int statusCode;
	private InputStream stream;
	private DataInputStream dataStream;
	private String statusText;
	private int position;
	private boolean active;
	private FileEntry fileInfo;

	public HttpResponse(FileEntry fileInfo, int statusCode, String statusText, InputStream stream) {
		this.stream = stream;
		this.fileInfo = fileInfo;
		this.statusCode = statusCode;
		this.statusText = statusText;
		position = 0;
		active = true;
		
		// A null stream, as for directory requests, leaves dataStream null, so writeResponseBody
		// sends headers with no body.
		if (this.stream != null) {
			dataStream = new DataInputStream(this.stream);
		}
	}

	public String getFileName() { return fileInfo.getName(); }

	public DataInputStream getDataStream() {
		return dataStream;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public String getStatusText() {
		return statusText;
	}

	protected long getLength() {
		// Without a file entry the length is reported as 0 rather than failing.
		return fileInfo == null ? 0 : fileInfo.getSize();
	}

	public long getContentLength() {
		return getLength();
	}

	public void close() {
		try {
			if (dataStream != null) {
				dataStream.close();
				dataStream = null;
			}
		} catch (Exception e) {
		}
		
		try {
			if (stream != null) {
				stream.close();
				stream = null;
			}
		} catch (Exception e) {
		}
	}
}
