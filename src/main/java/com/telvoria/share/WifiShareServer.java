/*
 * Wraps an HttpServer that serves the directory stored in AppPreferences on the app's configured
 * port, listing files in the order from SortOrderPreference. The constructor builds the server.
 * The start, stop, status and root-dir methods forward to it, and getServerAddress combines the
 * device's site-local IP with the port into an http URL, or returns a no-Wi-Fi message.
 */
package com.telvoria.share;

import com.telvoria.StringResources;
import com.telvoria.app.BaseApp;
import com.telvoria.util.StringUtils;
import com.telvoria.http.HttpServer;
import com.telvoria.preferences.AppPreferences;
import com.telvoria.preferences.SortOrderPreference;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class WifiShareServer
{
	private int port = 41491;
	HttpServer server;

	public WifiShareServer()
	{
		// The field's initializer is overwritten here by the app's port, so the server and the URL
		// from getServerAddress both use the app's value.
		port = BaseApp.getInstance().getServerPort();
		
		server = new HttpServer(port, AppPreferences.getHttpServerDir());
		server.setSortMode(SortOrderPreference.getOrderBy());
	}
	
	public Boolean stopServer(Boolean force)
	{
		// With no server, stopping reports true as if it had succeeded.
		return server != null ? server.stop(force) : true;
	}
	
	public void refreshRootDir()
	{
		if (server != null)
		{
			server.setRootDir(AppPreferences.getHttpServerDir());
		}
	}

	public boolean isConnected()
	{
		return server.isRunning();
	}
	
	public void startServer()
	{
		try
		{
			server.start();
		}
		catch (Exception ioe)
		{
			ioe.printStackTrace();
		}
	}

	protected String getLocalIpAddress() throws SocketException
	{
		try
		{
			String ip = "";
			
			Enumeration<NetworkInterface> enumNetworkInterfaces = NetworkInterface.getNetworkInterfaces();
			
			while (enumNetworkInterfaces.hasMoreElements())
			{
				NetworkInterface networkInterface = enumNetworkInterfaces.nextElement();
				Enumeration<InetAddress> enumInetAddress = networkInterface.getInetAddresses();
				
				while (enumInetAddress.hasMoreElements())
				{
					InetAddress inetAddress = enumInetAddress.nextElement();
					
					// Loopback and non-site-local addresses are skipped. When several addresses
					// qualify, the last one enumerated wins, and with none ip stays empty.
					if (!inetAddress.isLoopbackAddress() && inetAddress.isSiteLocalAddress())
					{
						ip = inetAddress.getHostAddress();
					}
				}
			}
			
			return ip;
		}
		catch (SocketException e)
		{
			throw e;
		}
	}

	public String getServerAddress()
	{
		String address = null;
		
		try
		{
			String ipAddress = getLocalIpAddress();
			
			// An empty IP and any exception both fall back to the localized no-Wi-Fi string, so
			// the caller always gets text it can display.
			if (StringUtils.isEmpty(ipAddress))
			{
				address = BaseApp.getContext().getString(StringResources.no_wifi);
			}
			else
			{
				address = "http://" + ipAddress + ":" + port;
			}
		}
		catch (Exception ex)
		{
			address = BaseApp.getContext().getString(StringResources.no_wifi);
		}
		
		return address;
	}

}
