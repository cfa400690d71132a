package com.telvoria.resources;

/**
 * Plain numbers, not R.xml references. They must equal the app's actual resource IDs.
 */
public final class XmlResources {

	public static final int progress_drawable       				  = 2130968577;
	public static final int thumb_drawable = 2130968578;
	
	
	public static final int preferences = 2130968576;
}
