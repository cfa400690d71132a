/*
 * Wraps the system AudioManager. requestFocus and abandonFocus register and drop this object as
 * the focus listener for the music stream, and each change the system reports becomes a gained or
 * lost call on the listener.
 */
package com.telvoria.musicplayer;

import android.content.Context;
import android.media.AudioManager;

/** Asks for the music stream's audio focus and passes its changes to the listener. */
class AudioFocusHelper implements AudioManager.OnAudioFocusChangeListener {
	private final AudioManager audioManager;
	private final AudioFocusListener listener;

	AudioFocusHelper(Context context, AudioFocusListener listener) {
		this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		this.listener = listener;
	}

	boolean requestFocus() {
		return audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
				== AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
	}

	boolean abandonFocus() {
		return audioManager.abandonAudioFocus(this) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
	}

	@Override
	public void onAudioFocusChange(int focusChange) {
		// Any change other than a full gain counts as a loss; only a transient loss that allows
		// ducking passes canDuck as true.
		if (focusChange == AudioManager.AUDIOFOCUS_GAIN)
			listener.onAudioFocusGained();
		else
			listener.onAudioFocusLost(focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
	}
}
