/*
 * Listens on a port with a ServerSocket and creates an HttpSession for each accepted connection.
 * It keeps the live sessions in a list and, in a map, the last-seen time of each guid that has
 * passed a password check. start opens the socket and launches a thread running AcceptTask, which
 * loops in acceptConnections until closing the socket makes accept throw. Sessions remove
 * themselves through removeSession when their thread ends, while stop flags them, closes the
 * socket and waits for the accept thread to die. Session and map changes happen under the server's
 * own monitor.
 */
package com.telvoria.http;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class HttpServer implements SessionHost {
	private ServerSocket serverSocket;
	/**
	 * Maps a session guid to the Date it last passed a password check or was touched;
	 * isValidSession drops entries older than ten minutes when it looks them up.
	 */
	private Map sessionTimes = new HashMap();
	protected File rootDir;
	private ArrayList sessions = new ArrayList();
	private Thread thread;
	private int port;
	private int sortMode;

	public HttpServer(int port, File rootDir) {
		this.rootDir = rootDir;
		this.port = port;
	}
	
	private void closeSessions() {
		// The unsynchronized size check is only a shortcut; stopping a session only sets its flag,
		// and its thread keeps running until it polls that flag.
		if (sessions.size() == 0) return;
		
		synchronized (this) {
			Iterator iter = sessions.iterator();
			
			for ( ; iter.hasNext(); ) {
				HttpSession s = (HttpSession) iter.next();
				s.stop();
			}
			
			sessions.clear();
		}
	}
	
	public int getSortMode() {
		return sortMode;
	}
	
	public void setSortMode(int sortMode) {
		this.sortMode = sortMode;
	}
	
	public void closeDuplicates(HttpSession exclude) {
		synchronized (this) {
			// Walks backwards by index and stops every other session with the same guid; stop only
			// flags them, and each leaves the list later through removeSession when its own thread
			// ends.
			for (int i = sessions.size() - 1; i >= 0; i--) {
				HttpSession s = (HttpSession) sessions.get(i);
				
				if (s.equals(exclude) == false 
					&& exclude.getGuid().equals(s.getGuid())) {
					s.stop();
				}
			}
		}		
	}
	
	public void setRootDir(File rootDir) {
		this.rootDir = rootDir;
	}
	
	protected void createSession(Socket socket) {
		synchronized (this) {
			HttpSession s = new HttpSession(socket, rootDir, this);
			sessions.add(s);
		}
	}
	
	public boolean isValidSession(String guid) {
		boolean valid = false;
		
		if (guid == null || guid.length() == 0) {
			return false;
		}
		
		synchronized (this) {
			Date d = (Date) sessionTimes.get(guid);
			
			if (d != null) {
				long diff = (new Date()).getTime() - d.getTime();
				
				// Example: a guid touched 9 minutes ago is valid, and its time is refreshed to
				// now; at 11 minutes the entry is removed and false is returned, so the password
				// must be supplied again.
				if (diff > 10 * 60 * 1000) {
					sessionTimes.remove(guid);
				} else {
					valid = true;
					sessionTimes.put(guid, new Date());
				}
			}		
		}

		return valid;
	}

	public boolean stop(boolean forceStop) {
		synchronized (this) {
			try {
				// Without force, a server that still has sessions refuses to stop and returns
				// false.
				if (forceStop == false && hasSessions()) {
					return false;
				}
				
				closeSessions();
				
				if (serverSocket != null) {
					if (serverSocket.isClosed() == false) {
						serverSocket.close();
					}
					
					serverSocket = null;
				}
				
				if (thread != null) {
					// wait, unlike join, lets go of the lock, which an accept entering createSession needs
					while (thread.isAlive()) {
						wait(10);
					}
					thread = null;					
				}
				
				return true;
			} catch (Exception e) {
			}
			
			// Reached only when closing threw; the server is still reported as stopped.
			return true;
		}
	}
	
	public void removeSession(HttpSession session) {
		synchronized (this) {
			sessions.remove(session);
			
			if (sessions.size() == 0) {
				Log.v(getClass().getName(), "onRemoveCurrentSession 0");				
			}
		}
	}

	public void touchSession(String guid) {
		if (guid == null || guid.length() == 0) {
			return;
		}
		
		synchronized (this) {
			sessionTimes.put(guid, new Date());
		}
	}

	public boolean isRunning() {
		return serverSocket != null && serverSocket.isClosed() == false;
	}

	public void start() {
		if (isRunning())
			return;

		synchronized (this) {
			// Double check the running state to avoid concurrent access
			if (isRunning())
				return;

			try {
				// If binding fails the exception is swallowed and no thread is started, so
				// isRunning keeps returning false.
				serverSocket = new ServerSocket(port);
				thread = new Thread(new AcceptTask(this));
			    thread.start();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Called by another thread.
	 */
	protected void runAccept() {
		try {
			if (serverSocket.isBound()) {
				acceptConnections();
			}
		} catch (IOException ioe) {           
			
        } catch (Exception e) {           
			
        }
	}

	protected void acceptConnections() throws IOException {
		// The loop has no exit condition; it ends when stop closes serverSocket and accept throws,
		// which runAccept catches.
		while (true) {
			Socket ss = serverSocket.accept();
			createSession(ss);
        }
	}
	
	public boolean hasSessions() {
		return sessions.size() > 0;
	}
}
