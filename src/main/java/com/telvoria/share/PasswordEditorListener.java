/*
 * Commits the Wi-Fi share password when the keyboard's action key is pressed. The field's text
 * goes to ShareActivity.savePassword, then focus is dropped and the keyboard is hidden.
 */
package com.telvoria.share;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.telvoria.util.KeyboardUtils;

class PasswordEditorListener implements TextView.OnEditorActionListener
{
	final ShareActivity activity;
	
	PasswordEditorListener(ShareActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
		// IME_NULL is the id sent for the Enter key. Any id not listed returns false, which leaves
		// the event unconsumed for default handling.
		if(actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_NONE || actionId == EditorInfo.IME_ACTION_SEARCH)
		{
			activity.savePassword(v.getText().toString());
			
			v.clearFocus();
			
			KeyboardUtils.hideKeyboard((EditText) v);
			
            return true;
        }
		
        return false;
	}

}
