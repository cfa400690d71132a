package com.telvoria.musicplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Called if the MusicService has broadcast its state to the activity.
 *
 */
class PlaybackStateReceiver extends BroadcastReceiver {
	
	final PlayMusicActivity activity;
	
	PlaybackStateReceiver(PlayMusicActivity activity) {
		this.activity = activity;
	}

	/**
	 * Fires on each state broadcast from MusicService. The progress timer restarts only if the
	 * player is running.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		// send a message to update internal state
        activity.sendUiMessage(1); 
        activity.startProgressUpdates();
    }
}
