/*
 * Callbacks a session uses to check and refresh guids, stop duplicates, read the sort mode and
 * deregister.
 */
package com.telvoria.http;

public interface SessionHost {
	public void removeSession(HttpSession s);
	public boolean isValidSession(String guid);
	public void touchSession(String guid);
	public void closeDuplicates(HttpSession session);
	public int getSortMode();
}
