package com.telvoria.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times as the players and the share server show them.
 */
public class TimeFormatter {

	/** Whole seconds as m:ss, or h:mm:ss from an hour on: 125 gives "2:05". */
	public static String format(int seconds) {
		int h = seconds / 3600, m = seconds / 60 % 60, s = seconds % 60;
		if (h > 0)
			return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
		return String.format(Locale.US, "%d:%02d", m, s);
	}

	/** The same form as the file list's dates. */
	public static String format(Date date) {
		return new SimpleDateFormat("MM/dd/yyyy kk:mm", Locale.US).format(date);
	}

	public static Date toDate(long millis) {
		return new Date(millis);
	}
}
