/*
 * Stores a chosen text encoding per file path as one JSON object string, kept in the preference
 * "EncodingsListPreference". Values are written through JsonUtils.toJsonObject and read back
 * through JsonUtils.parseStringMap. "Automatic" stands for no choice: setEncoding removes the path
 * instead of storing it, and getEncoding returns it when the path is null, nothing is saved or the
 * path has no entry. Each instance also holds an ordered table from encoding names to string
 * resource names, used to build display labels.
 */
package com.telvoria.util;

import com.telvoria.app.BaseApp;
import com.telvoria.preferences.PreferenceHelper;
import com.telvoria.util.StringUtils;
import com.telvoria.textloader.TextFileReader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EncodingPreferences {

	public static String defaultEncoding = "UTF-8";
	public static String automaticEncoding = "Automatic";
	
	/**
	 * Ordered map from encoding name to the resource name of its label, built once per instance by
	 * buildDefaultEncodings.
	 */
	private Map encodingMap = null;		
	

	public EncodingPreferences() {
		encodingMap = buildDefaultEncodings();
	}
	
	
	/**
	 * Gives "" when loading throws or the reader returns no text, so callers cannot tell a failed
	 * read from an empty file.
	 */
	public static String readFileText(File file) {
		String result = "";
		try {
			TextFileReader reader = new TextFileReader();
			reader.loadFile(file.getPath());
			StringBuffer buffer = reader.getText();
			if (buffer != null) {
				result = buffer.toString();
			}			
		} catch (Exception ex) {
			
		}
		return result;
	}
	
	
	/**
	 * Save encoding for the given path
	 * 
	 * @param path
	 * @param encoding
	 * @return whether the operation is successful
	 */
	public static boolean setEncoding(String path, String encoding) {
		boolean result = false;
		if (StringUtils.isEmpty(path) || StringUtils.isEmpty(encoding)) {
			result = false;
		}
		else {
			Map encodingMap = loadEncodingMap();
			// No saved map yet: choosing Automatic needs no write, because Automatic is already
			// what getEncoding returns for every path.
			if (encodingMap == null) {
				if (encoding.equalsIgnoreCase(automaticEncoding)) {
					return true;
				} else {
					encodingMap = new HashMap();
				}
			}			
			
			// Automatic is stored as the absence of an entry. A second call for the same path with
			// another name replaces the first, since each path keeps one entry.
			if (encoding.equalsIgnoreCase(automaticEncoding)) {
				encodingMap.remove(path);
			}
			else {
				encodingMap.put(path, encoding);
			}

			// The result is that of saveEncodings, which returns true on every call.
			result = saveEncodings(encodingMap);
		}
		return result;
	}


	public static boolean saveEncodings(Map encodingMap) {
		// The whole map is rewritten as one JSON string on each save, not merged with what is
		// stored.
		PreferenceHelper.putStringPreference("EncodingsListPreference", StringUtils.normalize(JsonUtils.toJsonObject(encodingMap).toString()));	
		return true;
	}


	/**
	 * Load encoding for the given path
	 * 
	 * @return encoding
	 */
	public static String getEncoding(String path) {
		String encoding = automaticEncoding;				
		if (path == null) {
			return encoding;
		}
		
		Map encodings = loadEncodingMap();
		if (encodings == null) {
			return encoding;
		}
		
		// A path with no entry gives null, which the check below treats like an empty value and
		// turns into Automatic.
		encoding = (String) encodings.get(path);
		if (StringUtils.isEmpty(encoding)) {
			encoding = automaticEncoding;
		}
		return encoding;
	}


	public static String loadSavedEncodings() {
		// An unset preference gives "", which parseStringMap turns into null.
		return StringUtils.normalize(PreferenceHelper.getStringPreference("EncodingsListPreference", ""));
	}

	public static Map loadEncodingMap() {
		// Null when nothing is saved or the text cannot be parsed as a JSON object; callers treat
		// null as having no saved encodings.
		return JsonUtils.parseStringMap(loadSavedEncodings());
	}
	
	
	public String formatEncodingLabel(String encoding) {
		// The label is the encoding name, a slash, then the string resource named in the table;
		// for example, "Big5" looks up the resource named "ChineseTraditional".
		return encoding + "/" + BaseApp.getStringByName((String) encodingMap.get(encoding));
	}

	/**
	 * The first name is copied unchanged and only later ones are formatted. An empty list throws.
	 */
	public List formatEncodingLabels(List encodings) {
		// For a list from getEncodingNames, index 0 is the Automatic entry. A name missing from
		// the table passes null to getStringByName.
		List result = new ArrayList(encodings.size());
		result.add((String) encodings.get(0));
		for (int i = 1; i < encodings.size(); i++) {
			result.add(formatEncodingLabel((String) encodings.get(i)));
		}
		return result;
	}
	
	
	public Map buildDefaultEncodings(){
		// LinkedHashMap keeps insertion order, so getEncodingNames lists Automatic first and then
		// the names in the order written below.
		Map encodingMap = new LinkedHashMap();
		encodingMap.put(automaticEncoding, "Automatic");
		encodingMap.put("Big5", "ChineseTraditional");
		encodingMap.put("Big5-HKSCS", "ChineseTraditionalHK");
		encodingMap.put("EUC-JP", "JapaneseEUC");
		encodingMap.put("GBK", "ChineseSimplifiedGBK");
		encodingMap.put("GB18030", "ChineseSimplifiedGB18030");
		encodingMap.put("ISO-8859-8-1", "Hebrew81");
		encodingMap.put("ISO-8859-8", "Hebrew8");
		encodingMap.put("ISO-8859-7", "Greek7");
		encodingMap.put("ISO-8859-6", "Arabic6");
		encodingMap.put("ISO-8859-10", "Nordic");
		encodingMap.put("ISO-8859-4", "Baltic4");
		encodingMap.put("ISO-8859-13", "Baltic13");
		encodingMap.put("ISO-8859-5", "Cyrillic5");
		encodingMap.put("ISO-8859-2", "CentralEuropean2");
		encodingMap.put("ISO-8859-1", "WesternEuropean1");
		encodingMap.put("ISO-8859-15", "WesternEuropean15");
		encodingMap.put("ISO-8859-14", "Celtic");
		encodingMap.put("ISO-8859-16", "Romanian");
		encodingMap.put("ISO-8859-3", "SouthernEurope");
		encodingMap.put("ISO-2022-JP", "JapaneseISO");
		encodingMap.put("Korean", "Korean");
		encodingMap.put("KOI8-R", "CyrillicR");
		encodingMap.put("KOI8-U", "CyrillicU");
		encodingMap.put("Macintosh", "WesternEuropeanMac");		
		encodingMap.put("Shift_JIS", "JapaneseJIS");
		encodingMap.put("Thai", "Thai");				
		encodingMap.put("Turkish", "Turkish");
		encodingMap.put("UTF-8", "Unicode8");
		encodingMap.put("UTF-16LE", "Unicode16");
		encodingMap.put("Windows-1250", "CentralEuropean1250");
		encodingMap.put("Windows-1251", "Cyrillic1251");
		encodingMap.put("Windows-1252", "WesternEuropean1252");
		encodingMap.put("Windows-1253", "Greek1253");
		encodingMap.put("Windows-1255", "Hebrew1255");
		encodingMap.put("Windows-1256", "Arabic1256");
		encodingMap.put("Windows-1257", "Baltic1257");
		encodingMap.put("Windows-1258", "Vietnamese");
		return encodingMap;		
	}
	

	public List getEncodingNames() {
		// A new list on each call, so callers can change it without touching the table.
		return new ArrayList(encodingMap.keySet());
	}
	
}
