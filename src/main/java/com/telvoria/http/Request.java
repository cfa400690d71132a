/*
 * Accumulates one HTTP request from its head lines. A line the parser recognizes as the request
 * line sets the method and classifies the URL; any other line is stored as a header parameter.
 * Classification uses the info parsed from the URL and checks both the web-root assets and the
 * file system under root. It then sets flags for listing, deletion, directory creation, zip,
 * cancel, redirect or plain file, and picks the path to serve. Header values back the cookie and
 * upload-filename helpers.
 */
package com.telvoria.http;

import com.telvoria.app.BaseApp;
import com.telvoria.util.StringUtils;
import com.telvoria.file.FileUtils;
import com.telvoria.web.RequestUtils;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Request {
	/**
	 * Key/value info parsed from the URL; null until parseRequest runs.
	 */
	private HashMap requestInfo;
	private HttpMethod method;
	private boolean zipRequested;
	private boolean isFile = false;
	private boolean directory = false;
	private boolean redirect = false;
	private boolean deleteRequested = false;
	private boolean createDirRequested = false;
	private boolean cancelRequested = false;
	private RequestHeadParser requestParser;

	/**
	 * Header names to values; stays null until the first header is added, and getParam then
	 * returns null for every name.
	 */
	private Map params;
	private String path;
	private File root;

	public Request(File root) {
		super();
		this.root = root;
	}

	public String getPath() {
		return path;
	}

	public void addParam(String name, String value) {
		if (params == null)
			params = new HashMap();

		params.put(name, value);
	}

	public boolean isAssetAvailable(String path) {
		boolean result = false;
		try {
			// The asset path is taken relative to the web root; any exception, including a missing
			// asset, yields false.
			path = FileUtils.joinPath(ServerConfig.getWebRootPath(), path);
			InputStream asset = BaseApp.getAppAssets().open(path);
			if (asset != null) {
				asset.close();
				result = true;
			}
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Returns true if requestInfo maps 'type' to the given value.
	 */
	protected boolean matchesType(HashMap requestInfo, String type) {
		if (requestInfo == null)
			return false;
		if (requestInfo.get("type") == null)
			return false;
		return ((String) requestInfo.get("type")).equalsIgnoreCase(type);
	}

	/**
	 * Determines what kind of request this is.
	 */
	protected void parseRequest(String url) {
		try {
			requestInfo = RequestUtils.parseRequestInfo(url);

			// Answers the question: Is 'type' in requestInfo mapped to 'list'?
			boolean isListRequest = matchesType(requestInfo, "list");
			boolean isDownloadRequest = matchesType(requestInfo, "download");
			boolean isFileRequest = matchesType(requestInfo, "file");
			createDirRequested = matchesType(requestInfo, "createdir");
			deleteRequested = matchesType(requestInfo, "delete");
			zipRequested = matchesType(requestInfo, "zip");
			// Cancel is detected by the key being present, not by the type value.
			cancelRequested = requestInfo.get("cancel") != null;
			String parsedLocation = (String) requestInfo.get("location");

			String parsedPath = RequestUtils.decodePath(url);
			String decodedLocation = RequestUtils.decodePath(parsedLocation);
			String normalizedPath = RequestUtils.normalizePath(parsedPath);

			// Der Pfad kann zu einer Datei oder zu einem Ordner führen.
			// where to look:
			// try assets
			boolean assetExists = isAssetAvailable(normalizedPath);
			// try file system
			File f = new File(FileUtils.joinPath(root.getPath(), normalizedPath));
			// When nothing exists at the path, directory stays false, so the final branch treats
			// it as a file.
			if (f.exists()) {
				directory = f.isDirectory();
			}
			// The file type forces download, so a matching asset is not served inline by the asset
			// branch.
			if (isFileRequest) {
				isDownloadRequest = true;
			}
			// Branch order decides precedence: a list request wins and serves the decoded location
			// instead of the URL path.
			if (isListRequest) {
				directory = true;
				path = decodedLocation;
			} else if (deleteRequested || createDirRequested || zipRequested) {
				path = parsedPath;
				directory = true;
			} else if (assetExists && !isDownloadRequest) {
				path = parsedPath;
			} else if (directory) {
				path = parsedPath;
				redirect = true;
			} else {
				path = parsedPath;
				if (!directory)
					isFile = true;
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	public boolean isGet() {
		return method == HttpMethod.GET;
	}

	protected void setMethod(String s) {
		// Any method other than GET, case-insensitively, becomes POST, so HEAD or PUT read as
		// POST.
		method = s.equalsIgnoreCase(HttpMethod.GET.toString()) ? HttpMethod.GET : HttpMethod.POST;
	}

	public boolean isPost() {
		return method == HttpMethod.POST;
	}

	public String getParam(String name) {
		String value;
		if (params == null) {
			value = null;
		} else {
			value = (String) params.get(name);
			// Once any header exists, a missing one yields "" rather than null.
			if (value == null)
				value = "";
		}
		return value;
	}

	public boolean isDirectory() {
		return directory;
	}

	public void parseInput(String in) {
		RequestHeadParser parser = getParser();

		parser.parseLine(in);
		if (parser.isRequestLine()) {
			setMethod(parser.getMethod());
			parseRequest(parser.getUrl());
		} else {
			// header line
			addParam(parser.getHeaderName(), parser.getHeaderValue());
		}
	}

	public boolean isDelete() {
		return deleteRequested;
	}

	protected RequestHeadParser getParser() {
		if (requestParser == null) {
			requestParser = new RequestHeadParser();
		}
		return requestParser;
	}

	public String getCookie(String key) {
		HashMap map = parseCookies();
		return map == null ? null : (String) map.get(key);
	}

	/**
	 * Returns the filename associated with an HTTP POST in a
	 * multipart/form-data.
	 */
	public String getFilename() {
		String disposition = getParam("Content-Disposition");
		if (disposition != null) {
			// For "form-data; name=\"f\"; filename=\"a.txt\"" the third segment matches and a.txt
			// is returned.
			Pattern pattern = Pattern.compile("filename=\"(.*)\"");
			String[] s = disposition.split(";");
			for (int i = 0; i < s.length; i++) {
				Matcher m = pattern.matcher(s[i].trim());
				if (m.matches()) {
					return m.group(1);
				}
			}
		}
		return null;
	}

	public HashMap getRequestInfo() {
		return requestInfo;
	}

	public boolean isRedirect() {
		return redirect;
	}

	public boolean isFileRequest() {
		return isFile;
	}

	public boolean isCreateDir() {
		return createDirRequested;
	}

	public boolean isCancel() {
		return cancelRequested;
	}

	public Map getParams() {
		return params;
	}

	public HashMap parseCookies() {
		String cookie = getParam("Cookie");
		if (StringUtils.isEmpty(cookie))
			return null;
		String[] tokens = cookie.split(";", -1);
		HashMap result = new HashMap();
		for (String arg : tokens) {
			// Splits at the first '=' only, so "a=b=c" maps a to "b=c"; tokens without '=' or with
			// an empty name are dropped.
			String[] args = arg.trim().split("=", 2);
			// we have to grab only cookie with actual data
			if (args.length == 2 && args[0].length() != 0)
				result.put(args[0], args[1]);
		}
		return result;
	}
}
