/*
 * Drives the Wi-Fi sharing screen. setupViews builds the layout once in onCreate and binds two
 * checkboxes and the password field to their preferences through three listener classes. onResume
 * reloads the password, starts sharing, shows the server address, refreshes the ad and takes a
 * wake lock that onPause releases. The checkbox row is vertical in portrait and horizontal in
 * landscape.
 */
package com.telvoria.share;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvoria.Ids;
import com.telvoria.Layouts;
import com.telvoria.activity.AdActivity;
import com.telvoria.app.SharingApp;
import com.telvoria.preferences.AppPreferences;

public class ShareActivity extends AdActivity
{
	private void updateWifiAddress()
	{
		// Sharing starts before the address is read. onResume repeats both steps, so the label is
		// refreshed each time the screen returns to the foreground.
		SharingApp.getInstance().startSharing();
		((TextView) findViewById(Ids.wifiAddressTextView)).setText(((SharingApp) SharingApp.getInstance()).getShareManager().getServerAddress());
	}

	void savePassword(String password)
	{
		AppPreferences.setWifiSharePassword(password);
	}
	
	private void loadPassword()
	{
		EditText httpServerPwd = (EditText) findViewById(Ids.httpServerPwdText);
		httpServerPwd.setText(AppPreferences.getWifiSharePassword());
		// Focus is cleared after the text is filled in, so the field does not resume in edit mode.
		httpServerPwd.clearFocus();
	}
	
	@Override
	protected boolean usesLargeBanner()
	{
		return true;
	}
	
	@Override
	protected void onOrientationChanged()
	{
		if(isPortrait())
		{
			((LinearLayout) findViewById(Ids.checkBoxLinearLayout)).setOrientation(LinearLayout.VERTICAL);
		}
		else
		{
			((LinearLayout) findViewById(Ids.checkBoxLinearLayout)).setOrientation(LinearLayout.HORIZONTAL);
		}
		
		tryShowAd();
	}
	
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	
		setupViews();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	protected void onPause()
	{
		// The release comes before super.onPause and pairs with the acquire at the end of
		// onResume. The lock is therefore held only while the screen is in the foreground.
		releaseWakeLock();
		
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		
		loadPassword();
		updateWifiAddress();
		refreshAd();
		acquireWakeLock();
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
	}
	
	protected void setupViews()
	{
		setContentView(Layouts.share);
		
		tryShowAd();
		
		CheckBox runBackgroundCheckBox = (CheckBox) findViewById(Ids.runBackgroundChk);
		// Each checkbox gets its stored value before its listener is attached, so this initial
		// setChecked does not write the preference back.
		runBackgroundCheckBox.setChecked(AppPreferences.isRunBackground());
		runBackgroundCheckBox.setOnCheckedChangeListener(new RunBackgroundListener(this));
		
		CheckBox autoRunCheckBox = (CheckBox) findViewById(Ids.autoRunChk);
		autoRunCheckBox.setChecked(AppPreferences.isAutoRun());
		autoRunCheckBox.setOnCheckedChangeListener(new AutoRunListener(this));
		
		EditText httpServerPwd = (EditText) findViewById(Ids.httpServerPwdText);
		httpServerPwd.setOnEditorActionListener(new PasswordEditorListener(this));
	}
	
}
