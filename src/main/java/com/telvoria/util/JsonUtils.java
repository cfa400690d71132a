/*
 * Converts between flat string-keyed maps and org.json JSONObject values, returning null instead
 * of throwing on bad input.
 */
package com.telvoria.util;

import com.telvoria.util.StringUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

	
	/**
	 * Parse string map from the given string
	 * 
	 * @param str
	 * @return string map
	 */
	public static Map parseStringMap(String str) {
		Map result = null;
		// Null or "" gives null, not an empty map.
		if (StringUtils.isEmpty(str)) {
			return result;
		}
		else {
			try{				
				JSONObject jsonObject = new JSONObject(str);				
				result = new HashMap();
				Iterator it = jsonObject.keys();
				String key;
				while(it.hasNext()){
					key = (String) it.next();
					// If the parse throws, result stays null; if a later read throws, result keeps
					// the entries read so far.
					result.put(key, jsonObject.getString(key));					
				}				
			}catch(JSONException e){
				
			}
		}			
		return result;		
	}
	
		
	/**
	 * Convert map to json object
	 * 
	 * @param map
	 * @return json object
	 */
	public static JSONObject toJsonObject(Map map){
		JSONObject output = null;
		try{
			output = new JSONObject();
			Set keys = map.keySet();
	    	for(Iterator it = keys.iterator(); it.hasNext();){
	    		Object key = it.next();
	    		// Keys must be strings: a non-string key throws ClassCastException, which is
	    		// caught below and makes the result null.
	    		output.put((String)key, map.get(key));
	    	}			
		}catch(Exception e){
			output = null;
		}
		return output;	
	}
	
	
}
