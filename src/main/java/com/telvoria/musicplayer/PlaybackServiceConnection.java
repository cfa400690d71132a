package com.telvoria.musicplayer;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * The ServiceConnection object for the service that returns the 
 * connection and binder. This is used during bindService() in the activity
 */
class PlaybackServiceConnection implements ServiceConnection {
	
	final PlayMusicActivity activity;
	
	PlaybackServiceConnection(PlayMusicActivity activity) {
		super();
		this.activity = activity;
	}
	
	/**
	 * Progress updates start before bound is set; both run on the main thread.
	 */
	@Override
	public void onServiceConnected(ComponentName className,IBinder service) {
		//Method is executed in the main thread.
		LocalBinder binder	= (LocalBinder)service;
		activity.musicService = binder.getService();
		activity.sendUiMessage(1); // a screen opened on a playing track gets no state broadcast
		activity.startProgressUpdates();
		activity.bound = true;
	}

	@Override
	public void onServiceDisconnected(ComponentName arg0) {
		activity.bound = false;
		activity.musicService = null;
	}	
}
