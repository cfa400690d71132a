/*
 * Each time a timer runs it, this task asks the playing video activity for a progress update.
 */
package com.telvoria.video;

import java.util.TimerTask;

class ProgressTask extends TimerTask {

	final PlayVideoActivity activity;

	ProgressTask(PlayVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.sendUiMessage(2); // update progress
	}
}
