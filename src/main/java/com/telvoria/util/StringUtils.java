package com.telvoria.util;

import java.util.ArrayList;

public class StringUtils {

	/**
	 * Each element is cast to String, so a non-String element throws. Example: ["a","b"] with ","
	 * gives "a,b".
	 */
	public static String join(ArrayList al, String separator) {
		if (al == null || al.size() == 0) {
			return "";
		}
		
		StringBuffer result = new StringBuffer();
		result.append((String) al.get(0));		
		
		for (int i = 1; i < al.size(); i++) {
			result.append(separator + ((String) al.get(i)));
		}
		return result.toString();
	}		
	
}
