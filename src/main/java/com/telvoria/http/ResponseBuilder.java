/*
 * Turns a Request into a response source and also writes upload chunks to disk. prepareResponse
 * picks the source: index.html from the web root assets for redirects, nothing for directories, a
 * file under rootDir for file requests, and otherwise an asset under the web root, with any
 * IOException falling back to the 404 asset. The chosen stream and file entry are held in fields
 * and handed to an HttpResponse. The output stream opened for uploads is also kept in a field, so
 * one builder writes to one target file until closeStreams or release.
 */
package com.telvoria.http;

import android.content.res.AssetFileDescriptor;

import com.telvoria.app.BaseApp;
import com.telvoria.file.FileUtils;
import com.telvoria.root.FileAccessUtils;
import com.telvoria.web.RequestUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ResponseBuilder {
	private File rootDir;
	private int statusCode;
	private String statusText;	
	private FileOutputStream output;
	private InputStream input;
	private FileEntry fileInfo;
	private Request request;

	public ResponseBuilder(File rootDir) {
		this.rootDir = rootDir;		
	}

	public HttpResponse prepareResponse(Request request) {
		this.request = request;
		resolveSource();
		return new HttpResponse(fileInfo, statusCode, statusText, input);
	}
	
	protected void resolveSource() {
		fileInfo = new FileEntry();
		
		try {
			if (request.isRedirect()) {
		        serveIndex();
			} else {
				if (request.isDirectory()) { // directories get no stream here
					;
				} else if (request.isFileRequest()) {
		            serveFile();
		        } else {
		            serveRequestPath();                
		        }
			}
			
		    // These are set only after the source opened without error; a failure jumps past them
		    // to serveNotFound, which sets 404 when its asset opens.
		    statusCode = 200;
		    statusText = "OK";
		} catch (IOException e) {
			serveNotFound();
		}
	}
	
	protected void openAsset(String path) throws IOException {
		InputStream in = BaseApp.getAppAssets().open(path);			
    	// The byte count from available is recorded as the response size.
    	int available = in.available();
    	input = in;
    	fileInfo.setName(FileUtils.getFileName(path));
    	fileInfo.setSize(available);
	}
	
	/**
	 * Writes the first end bytes of chunk. After the first call openOutput returns the cached
	 * stream, so repeated chunks append to the same file.
	 */
	public void writeChunk(byte[] chunk, String path, int end) throws IOException {
		FileOutputStream out = openOutput(path);
		if (out == null) {
			throw new FileNotFoundException(path);
		}
		out.write(chunk, 0, end);
		out = openOutput(path);
		out.flush();
	}
	
	/**
	 * Opening truncates an existing file, but that happens only on the first call for each
	 * builder. If opening fails and root access is available, write access is granted and the open
	 * is tried once more, and null is returned when both attempts fail.
	 */
	protected FileOutputStream openOutput(String path) {
		if (output != null) {
			return output;
		}
		
		try {
			output = new FileOutputStream(path);
		} catch (Exception e) {
			output = null;
		}
		
		if (output == null && FileAccessUtils.hasRootAccess()) {
			FileAccessUtils.grantWriteAccess(new File(path));
			
			try {
				output = new FileOutputStream(path);
			} catch (Exception e) {
				output = null;
			}
		}
		
		return output;
	}
	
	protected void serveIndex() throws IOException {
        String path = FileUtils.joinPath(ServerConfig.getWebRootPath(), "index.html");        
    	openAsset(path);
    }
	
	protected void serveFile() throws FileNotFoundException {
        // The decoded path is appended directly to rootDir and then checked by canonical path, so
        // .. segments that escape root throw, and resolveSource turns that into a 404.
        File file = new File(rootDir + RequestUtils.decodePath(request.getPath()));

        if (isInsideRoot(file) == false) {
        	throw new FileNotFoundException(file.getName());
        }
		
        // Read access is granted only when the file is unreadable and root access exists;
        // FileInputStream then opens the file or throws.
        if (file.canRead() == false && FileAccessUtils.hasRootAccess()) {
        	FileAccessUtils.grantReadAccess(file);
        }
        
        input = new FileInputStream(file);        
    	fileInfo.setName(file.getName());
    	fileInfo.setSize(file.length());        
	}
	
	/**
	 * Uses the same canonical prefix test as the session's isInsideRoot, so a sibling directory
	 * whose name starts with the root's name does not match.
	 */
	private boolean isInsideRoot(File file) {
		try {
			String base = rootDir.getCanonicalPath();
			String target = file.getCanonicalPath();
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			return target.equals(base) || target.startsWith(prefix);
		} catch (IOException e) {
			return false;
		}
	}
	
	protected void serveRequestPath() throws IOException {
        String path = RequestUtils.decodePath(request.getPath());
        
        openAsset(FileUtils.joinPath(ServerConfig.getWebRootPath(), path));
    }
	
	public void release() {
		closeStreams();
	}	
	
	/**
	 * If the asset cannot be opened, the fields are left unchanged and the error is ignored.
	 */
	public void serveNotFound() {
	   try {
    	   AssetFileDescriptor fd = BaseApp.getAppAssets().openFd(ServerConfig.getWebRootPath() + "/404.html.amr");
    	   fileInfo.setName("404.html");
    	   fileInfo.setSize(fd.getLength());
    	   input = fd.createInputStream();
           statusCode = 404;
           statusText = "Not Found";
       }
       catch (IOException ignored) {
       }
	}
	
	/**
	 * Flushes and closes the upload output and closes the response input, clearing each field so a
	 * later call or a new openOutput starts over.
	 */
	public void closeStreams() {
		try {
			if (output != null) {
				output.flush();
				output.close();
				output = null;
			}
		} catch (Exception e) {			
		}
		
		try {
			if (input != null) {
				input.close();
				input = null;
			}
		} catch (Exception e) {			
		}
	}	
}
