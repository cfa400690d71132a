package com.telvoria.random;

/**
 * Holds a shared default limit and a thin wrapper over Math.random, which returns a double in [0,
 * 1).
 */
public class RandomUtil {

	public static int defaultLimit = 15;
	
	public static double nextRandom() {
		return Math.random();
	}
}
