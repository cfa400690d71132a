package com.telvoria.musicplayer;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {
	
	final PlayMusicActivity activity;

	ProgressTimerTask(PlayMusicActivity activity) {
		this.activity = activity;
	}

	/**
	 * Runs on the Timer thread, so it posts a message instead of touching views.
	 */
	@Override
	public void run() {
		// send handler message to be processed in UpdateHandlerCallback
		activity.sendUiMessage(2); // update progress
	}
}
