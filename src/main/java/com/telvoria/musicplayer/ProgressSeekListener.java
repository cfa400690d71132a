package com.telvoria.musicplayer;

import android.widget.SeekBar;

import com.telvoria.util.TimeFormatter;

class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
	
	final PlayMusicActivity activity;
	
	ProgressSeekListener(PlayMusicActivity activity) {
		this.activity = activity;
	}

	/**
	 * Progress is in seconds, so it is formatted directly as the elapsed time.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		//The progress is also changed programmatically by the progress updates of PlayMusicActivity.
         activity.currentTimeView.setText(TimeFormatter.format(seekBar.getProgress()));
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// Stops timer ticks so they do not move the thumb while it is dragged.
		activity.stopProgressUpdates();
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// seekTo takes seconds, matching the seek bar scale.
		if (activity.musicService != null) activity.musicService.seekTo(seekBar.getProgress());
		activity.startProgressUpdates(); // give control back to activity
	}
}
