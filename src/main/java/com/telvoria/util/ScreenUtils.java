/*
 * Classifies the device screen. isTablet requires both a physical diagonal of at least six inches,
 * computed from pixel counts and dots per inch, and a configuration size class of large or above.
 */
package com.telvoria.util;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class ScreenUtils {

	
	public static DisplayMetrics getDisplayMetrics(Context ctx) {
		WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		return dm;
	}

	public static boolean isSixInchOrLarger(Context ctx) {
		DisplayMetrics dm = getDisplayMetrics(ctx);
		// Inches are pixels over dpi: 1080 px at 400 xdpi is 2.7 inches and 1920 px at 400 ydpi is
		// 4.8 inches, giving a diagonal of sqrt(7.29 + 23.04), about 5.51, so the result is false.
		double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
		double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
		double screenInches = Math.sqrt(x + y);
		return screenInches >= 6.0;
	}
	
	
	public static boolean isTablet(Context ctx) {
	    return isSixInchOrLarger(ctx) && isLargeScreenLayout(ctx);
	}
	
	
	public static boolean isLargeScreenLayout(Context ctx) {
	    int screenLayout = ctx.getResources().getConfiguration().screenLayout;
	    // The mask keeps only the size bits, so only LARGE and XLARGE pass the comparison.
	    screenLayout &= Configuration.SCREENLAYOUT_SIZE_MASK;	    
	    return (screenLayout >= Configuration.SCREENLAYOUT_SIZE_LARGE);
	}
	
	
	
}
