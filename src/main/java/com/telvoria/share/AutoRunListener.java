/*
 * Saves the auto-run checkbox state to AppPreferences on every toggle, so the setting persists
 * without a separate save step.
 */
package com.telvoria.share;

import android.widget.CompoundButton;

import com.telvoria.preferences.AppPreferences;

class AutoRunListener implements CompoundButton.OnCheckedChangeListener
{
	final ShareActivity activity;
	
	AutoRunListener(ShareActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		AppPreferences.setAutoRun(isChecked);
	}

}
