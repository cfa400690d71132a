/*
 * Stand-in for the pull-to-refresh list library (not served), written from the app's calls:
 * the listener that XListView tells of a pull. P() refresh, Q() load more.
 */
package me.maxwin.view;

public interface c {
	void P();

	void Q();
}
