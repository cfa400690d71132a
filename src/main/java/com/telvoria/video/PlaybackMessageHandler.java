/*
 * Applies video-screen UI updates on the handler's thread. Message 1 refreshes the play button
 * and, while playing, sets the duration label and seek-bar maximum in whole seconds. Message 2
 * shows the current second and moves the seek bar. Unknown ids are ignored, and every message is
 * reported as handled.
 */
package com.telvoria.video;

import android.os.Handler;
import android.os.Message;

import com.telvoria.util.TimeFormatter;

class PlaybackMessageHandler implements Handler.Callback
{
	final PlayVideoActivity activity;

	PlaybackMessageHandler(PlayVideoActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public boolean handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case 1:
				{
					activity.updatePlayButton();
					if (activity.isPlaying())
					{
						int duration = activity.getDurationSeconds();
						activity.durationView.setText(TimeFormatter.format(duration));
						activity.seekBar.setMax(duration);
					}
					break;
				}
			case 2:
				{
					int currentSecond = activity.getPositionSeconds();
					// The position is read first but shown only while playing, so a paused screen
					// keeps its last values.
					if (activity.isPlaying())
					{
						activity.currentTimeView.setText(TimeFormatter.format(currentSecond));
						activity.seekBar.setProgress(currentSecond);
					}
					break;
				}
			default:
				break;
		}
		
		return true;
	}
	
}
