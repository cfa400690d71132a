/*
 * Progress sink for long-running work: callers add to or set a running count, and poll it to see
 * whether cancellation was requested.
 */
package com.telvoria.callback;

public interface ProgressListener {

	public abstract void onProgressAdded(long progress, long total, Object message);

	public abstract void onProgressSet(long progress, long total, Object message);

	public abstract boolean isCancelRequested();
}
