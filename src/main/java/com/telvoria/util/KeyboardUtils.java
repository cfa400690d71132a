/*
 * Helpers that toggle, show or hide the soft keyboard through InputMethodManager, for an activity,
 * a dialog window or a text field.
 */
package com.telvoria.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.telvoria.app.BaseApp;

public class KeyboardUtils {
	

	/**
	 * Toggle keyboard view
	 * 
	 * @param activity
	 */
	public static void toggleKeyboard(Activity activity) {
		InputMethodManager im = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// isActive() with no argument is true when any view is active in the input method;
		// otherwise the toggle is skipped.
		if (im.isActive()) {
			// Flips visibility: shows the keyboard when hidden, and hides it when shown unless it
			// was opened with SHOW_FORCED.
			im.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
		}		
	}

	
	/**
	 * Keep the keyboard always visible for the dialog
	 * 
	 * @param dialog
	 */
	public static void adjustDialogForKeyboard(Dialog dialog) {
		// Applies only to this dialog's window: the keyboard is shown whenever that window gets
		// input focus.
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
	}

	
	/**
	 * Hide keyboard
	 */
	public static void hideKeyboard(EditText editText) {
        try {
        	// Uses the app context, so no activity is needed; the text field only supplies the
        	// window token.
        	InputMethodManager im = (InputMethodManager) BaseApp.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);    
    	    im.hideSoftInputFromWindow(editText.getWindowToken(), 0);	    	    
        }catch(Exception e) {
        	e.printStackTrace();
        }
	}	
	
	
	public static void hideKeyboardForActivity(Activity activity) {
		// With no focused view there is no window token to hide against, so nothing is done.
		if (activity.getCurrentFocus() != null) {
		    // hide virtual keyboard
		    InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		    inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);	    
		}		
	}


}
