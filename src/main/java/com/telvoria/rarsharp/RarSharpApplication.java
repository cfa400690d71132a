/*
 * Configures the application on top of AdsApplication. It turns the feature flag off and returns a
 * fixed intent action string for each playback command: toggle, play, pause, stop, skip, rewind
 * and URL.
 */
package com.telvoria.rarsharp;

public class RarSharpApplication extends AdsApplication
{
	@Override
	public boolean isFeatureEnabled()
	{
		return false;
	}

	@Override
	public String getToggleAction()
	{
		// All seven actions share one prefix and differ only in the last segment, so each command
		// gets its own action string.
		return "com.telvoria.musicplayer.rarsharp.action.TOGGLE_PLAYBACK";
	}
	
	@Override
	public String getPlayAction()
	{
		return "com.telvoria.musicplayer.rarsharp.action.PLAY";
	}
	
	@Override
	public String getPauseAction()
	{
		return "com.telvoria.musicplayer.rarsharp.action.PAUSE";
	}
	
	@Override
	public String getStopAction()
	{
		return "com.telvoria.musicplayer.rarsharp.action.STOP";
	}
	
	@Override
	public String getSkipAction()
	{
		return "com.telvoria.musicplayer.rarsharp.action.SKIP";
	}
	
	@Override
	public String getRewindAction()
	{
		return "com.telvoria.musicplayer.rarsharp.action.REWIND";
	}
	
	@Override
	public String getUrlAction()
	{
		return "com.telvoria.musicplayer.rarsharp.action.URL";
	}
	
}
