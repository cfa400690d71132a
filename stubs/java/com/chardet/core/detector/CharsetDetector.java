/*
 * Stand-in for the charset detector library (not served): hands the work on to ICU's detector,
 * which Android carries as android.icu.text.CharsetDetector.
 */
package com.chardet.core.detector;

import java.io.IOException;
import java.io.InputStream;

public class CharsetDetector {
	private final android.icu.text.CharsetDetector detector = new android.icu.text.CharsetDetector();

	/** Reads the start of the stream and resets it to where it was. */
	public CharsetDetector setText(InputStream in) throws IOException {
		detector.setText(in);
		return this;
	}

	public CharsetDetector setText(byte[] in) {
		detector.setText(in);
		return this;
	}

	/** The charsets the text may be in, the likeliest first. */
	public CharsetMatch[] detectAll() {
		android.icu.text.CharsetMatch[] found = detector.detectAll();
		CharsetMatch[] matches = new CharsetMatch[found == null ? 0 : found.length];
		for (int i = 0; i < matches.length; i++)
			matches[i] = new CharsetMatch(found[i].getName());
		return matches;
	}
}
