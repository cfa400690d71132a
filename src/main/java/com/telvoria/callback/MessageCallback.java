/*
 * Single-method callback that hands a string message to whoever receives it.
 */
package com.telvoria.callback;

public interface MessageCallback {

	void onMessage(String message);
}
