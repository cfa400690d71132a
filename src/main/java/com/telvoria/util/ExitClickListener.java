/*
 * Confirm-button handler for the exit dialog. It asks ActivityManager to kill this package's
 * background processes, then kills the current process, so no code after killProcess runs.
 */
package com.telvoria.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;

import com.telvoria.app.BaseApp;

class ExitClickListener implements DialogInterface.OnClickListener {	
	@Override
	public void onClick(DialogInterface dialog, int id) {   
		String packageName = BaseApp.getContext().getPackageName();
	    ActivityManager activityManager = (ActivityManager) BaseApp.getContext().getSystemService(Context.ACTIVITY_SERVICE);
	    activityManager.killBackgroundProcesses(packageName);	    
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
