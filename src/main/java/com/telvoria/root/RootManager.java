package com.telvoria.root;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Runs commands as root through su.
 */
public class RootManager {

	/** Asks su for root; true when the command ran as uid 0. The argument is unused. */
	public static boolean requestRootAccess(Boolean ask) {
		String out = run("id");
		return out != null && out.contains("uid=0");
	}

	/** Runs one shell command through su -c; gives its output, or null when it failed. */
	static String run(String command) {
		try {
			Process process = new ProcessBuilder("su", "-c", command).redirectErrorStream(true).start();
			process.getOutputStream().close();
			StringBuilder out = new StringBuilder();
			BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			for (String line; (line = reader.readLine()) != null; )
				out.append(line).append('\n');
			return process.waitFor() == 0 ? out.toString() : null;
		} catch (Exception e) {
			return null;
		}
	}
}
