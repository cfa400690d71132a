/*
 * Fixed settings: the asset web root, the upload buffer size and the download buffer size.
 */
package com.telvoria.http;

public class ServerConfig {
	public static String getWebRootPath() { return "httpserver/webappfiles"; }
    public static int getBufferSize() { return 10240;    }
    public static int getSmallBufferSize() { return 5120; } 
}
