package com.telvoria.musicplayer;

import android.content.ComponentName;
import android.media.AudioManager;

/** Sends the headset and media buttons to the given receiver. */
class MediaButtonRegistrar {
	static void register(AudioManager audioManager, ComponentName receiver) {
		audioManager.registerMediaButtonEventReceiver(receiver);
	}
}
