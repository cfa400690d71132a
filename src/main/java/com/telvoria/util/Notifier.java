/*
 * Shows toasts and the exit confirmation dialog, and posts messages to a Handler. Code 101 signals
 * a refresh, and code 2004 carries a filename in its data bundle. Toasts use the app context, so
 * they need no activity.
 */
package com.telvoria.util;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.app.resource.StringId;
import com.telvoria.app.BaseApp;

public class Notifier {
	

	public static void showShortToast(int resId) {
		Toast.makeText(BaseApp.getContext(), resId, Toast.LENGTH_SHORT).show();
	}
		
	
	/**
	 * Show exit dialog
	 */
	public static void showExitDialog(Context context) {
		AlertDialog.Builder alert = new AlertDialog.Builder(context);		
		// The confirm text is a format string filled with the app label.
		alert.setTitle(StringId.exit).setMessage(BaseApp.getContext().getString(StringId.exit_confirm, BaseApp.getAppLabel()));							
        // OK runs ExitClickListener, which ends the process; Cancel only cancels the dialog.
        alert.setPositiveButton(StringId.ok, new ExitClickListener()).setNegativeButton(StringId.cancel, new CancelClickListener()).create().show();				
	}

	
	public static void sendRefreshMessage(Handler handler) {
        // The receiving handler must check what == 101; the message carries no data.
        handler.sendMessage(handler.obtainMessage(101));				
	}
	
	
	public static void sendFilenameMessage(Handler handler, String filename) {
		Message msg = handler.obtainMessage(2004);
		Bundle bundle = new Bundle();
		// Receivers read the name with getData().getString("filename") after checking what ==
		// 2004.
		bundle.putString("filename", filename);
		msg.setData(bundle);
		handler.sendMessage(msg);			
	}	
	
	
	public static void showShortToast(CharSequence text) {
		Toast.makeText(BaseApp.getContext(), text, Toast.LENGTH_SHORT).show();
	}	

	
	public static void showLongToast(int resId) {
		Toast.makeText(BaseApp.getContext(), resId, Toast.LENGTH_LONG).show();
	}	
	
	
	public static void showLongToast(CharSequence text) {
		Toast.makeText(BaseApp.getContext(), text, Toast.LENGTH_LONG).show();
	}	

	
}
