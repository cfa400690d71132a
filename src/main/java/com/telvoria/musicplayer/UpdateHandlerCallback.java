package com.telvoria.musicplayer;

import android.os.Message;

import com.telvoria.util.TimeFormatter;

class UpdateHandlerCallback implements android.os.Handler.Callback {
	
	final PlayMusicActivity activity;

	UpdateHandlerCallback(PlayMusicActivity activity) {
		this.activity = activity;
	}

	/**
	 * Runs on the UI thread, so it may touch views.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		// A state broadcast can come before the binding; the connection sends message 1 again.
		if (activity.musicService == null) return true;
		switch (msg.what) {
	    case 1: // change btn, duration, refresh title
	    	activity.updatePlayButton();
	    	activity.refreshUi();
	    	break;
	    case 2: // playback progress
	    	int currentTime = activity.musicService.getCurrentPosition();
	    	if(activity.musicService.isPlaying()) {
	    	    activity.currentTimeView.setText(TimeFormatter.format(currentTime));
	    	    activity.seekBar.setProgress(currentTime);
	    	}
	    	else activity.stopProgressUpdates();	    	
	    	break;
		}
		// true: the message is consumed here.
		return true;
	}
}
