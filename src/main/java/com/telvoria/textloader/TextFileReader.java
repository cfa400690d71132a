/*
 * Reads a text file into a StringBuffer after guessing its charset with ICU's CharsetDetector, and
 * can decode a byte array the same way. Detection reads ahead on the buffered stream, then
 * readStream rewinds it and decodes with the top match, whose name is kept for getEncoding.
 */
package com.telvoria.textloader;

import android.icu.text.CharsetDetector;
import android.icu.text.CharsetMatch;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public class TextFileReader {

	private String charsetName = null;
	/**
	 * Filled through append in readStream, so loadFile creates it first; getText returns null
	 * before any loadFile.
	 */
	StringBuffer text = null;

	private void readStream(InputStream stream, CharsetMatch matches[]) {
		InputStreamReader reader = null;

		if (matches == null || matches.length == 0)
			return;
		try {
			charsetName = matches[0].getName();
			// Rewinds to the stream's mark, set before detection read ahead, so decoding starts
			// from the first byte.
			stream.reset();

			if (charsetName.startsWith("UTF-32")) {
				byte content[] = new byte[1024];
				int m;
				int n = 0;
				int i;
				Charset cs = Charset.forName(charsetName);
				ByteBuffer b;

				// Decodes only whole 4-byte units. A read that leaves 1022 bytes gives n = 2 and m
				// = 1020, so 1020 bytes are decoded and the last 2 move to the front for the next
				// read to follow.
				while ((i = stream.read(content, n, 1024 - n)) >= 0) {
					i += n; // include bytes carried over from the last read
					n = i % 4; // tailing byte(s)
					m = i - n;
					b = ByteBuffer.wrap(content, 0, m);
					text.append(cs.decode(b).toString());
					if (n != 0)
						for (int j = 0; j < n; j++)
							content[j] = content[m + j]; // move tailing byte(s)
															// to head
				}
			} else {
				char convertBuf[] = new char[1024];
				int n = 0;

				reader = new InputStreamReader(stream, charsetName);
				while ((n = reader.read(convertBuf, 0, 1024)) >= 0) {
					text.append(convertBuf, 0, n);
				}
			}
		} catch (IOException e) {
		} catch (Exception e) {
		} finally {
			try {
				if (reader instanceof InputStreamReader && reader != null)
					reader.close();
			} catch (Exception e) {
			}
		}
	}

	private CharsetMatch[] detectCharsets(BufferedInputStream stream) {
		CharsetMatch matches[] = null;
		CharsetDetector detector = new CharsetDetector();

		try {
			detector.setText(stream);
			matches = detector.detectAll();
		} catch (Exception e) {
		}

		return matches;
	}

	private CharsetMatch[] detectCharsets(byte[] content) {
		CharsetMatch matches[] = null;
		CharsetDetector detector = new CharsetDetector();
		try {
			detector.setText(content);
			matches = detector.detectAll();
		} catch (Exception e) {
		}
		return matches;
	}

	public String getEncoding() {
		// Falls back to UTF-8 when nothing has been detected yet or the name is empty.
		if (this.charsetName != null && this.charsetName.length() > 0)
			return this.charsetName;
		else
			return "UTF-8";
	}

	/**
	 * Records the top match's name for getEncoding. Returns an empty string when there is no match
	 * or decoding throws.
	 */
	public String decodeBytes(byte content[]) {
		String s = "";
		CharsetMatch matches[] = detectCharsets(content);
		if (matches.length > 0) {
			try {
				charsetName = matches[0].getName();
				s = new String(content, matches[0].getName());
			} catch (Exception e) {
			}
		}
		return s;
	}

	public void loadFile(String path) {
		this.text = new StringBuffer();
		FileInputStream fs = null;
		try {
			fs = new FileInputStream(path);
		}catch (Exception e) {
		}
		
		BufferedInputStream bs = new BufferedInputStream(fs);
		if (bs != null)
			readStream(bs, detectCharsets(bs));
		try {
			if (fs != null)
				fs.close();
		} catch (Exception e) {
		}
		try {
			if (bs != null)
				bs.close();
		} catch (Exception e) {
		}
	}

	public StringBuffer getText() {
		return this.text;
	}

}
