/*
 * Links seek-bar dragging to playback. The progress timer stops while the user holds the thumb, so
 * timed updates cannot move it, and on release the timer restarts and the player seeks to the
 * chosen second. Every progress change shows its value, in seconds, in the time label.
 */
package com.telvoria.video;

import android.widget.SeekBar;

import com.telvoria.util.TimeFormatter;

class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener
{
	final PlayVideoActivity activity;

	ProgressSeekListener(PlayVideoActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromTouch) 
	{
		activity.currentTimeView.setText(TimeFormatter.format(seekBar.getProgress()));
	}
	
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) 
	{
		activity.stopProgressTimer();
	}
	
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) 
	{
		activity.startProgressTimer();
		activity.seekToSecond(seekBar.getProgress());
	}

}
