package com.telvoria.app;

import android.content.Context;
import android.os.Build;

/**
 * Facts about the device that the players and file screens ask for.
 */
public class DeviceInfo {
	private final Context context;

	/** Built in BaseApp.onCreate, before BaseApp.getContext() is set, so it keeps its own. */
	public DeviceInfo(Context context) {
		this.context = context;
	}

	public int getDensityDpi() {
		return context.getResources().getDisplayMetrics().densityDpi;
	}

	/** File.canExecute and setExecutable came with API 9. */
	public static boolean isExecutePermissionSupported() {
		return Build.VERSION.SDK_INT >= 9;
	}
}
