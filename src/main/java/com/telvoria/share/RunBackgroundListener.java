/*
 * Saves the run-in-background checkbox state to AppPreferences on every toggle, so the choice
 * persists immediately.
 */
package com.telvoria.share;

import android.widget.CompoundButton;

import com.telvoria.preferences.AppPreferences;

class RunBackgroundListener implements CompoundButton.OnCheckedChangeListener
{
	final ShareActivity activity;
	
	RunBackgroundListener(ShareActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		AppPreferences.setRunBackground(isChecked);
	}
	
}
