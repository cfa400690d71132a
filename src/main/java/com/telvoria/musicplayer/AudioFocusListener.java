package com.telvoria.musicplayer;

/** Told by AudioFocusHelper when the audio focus comes and goes. */
interface AudioFocusListener {
	void onAudioFocusGained();

	void onAudioFocusLost(boolean canDuck);
}
