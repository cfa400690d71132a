/*
 * Customizes the inherited file manager screen. The settings action opens the preferences activity
 * through IntentLauncher. Before the options menu shows, the settings and Wi-Fi share items become
 * visible and the exit item is hidden.
 */
package com.telvoria.rarsharp;

import android.view.Menu;

import com.telvoria.activity.IntentLauncher;
import com.telvoria.filemanager.FileManagerActivity;
import com.telvoria.preferences.PreferencesSettingActivity;
import com.telvoria.resources.IdResources;

public class RarFileManagerActivity extends FileManagerActivity
{
	@Override
	protected void onSettings()
	{
		IntentLauncher.startActivity(PreferencesSettingActivity.class, this);
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		// Each item is looked up first and skipped when findItem returns null, so a menu without
		// it is left unchanged.
		if(null != menu.findItem(IdResources.settings_item))
		{
			menu.findItem(IdResources.settings_item).setVisible(true);
		}

		if(null != menu.findItem(IdResources.exit))
		{
			menu.findItem(IdResources.exit).setVisible(false);
		}
		
		if(null != menu.findItem(IdResources.wifisharefile))
		{
			menu.findItem(IdResources.wifisharefile).setVisible(true);
		}
		
		return super.onPrepareOptionsMenu(menu);
	}

}
