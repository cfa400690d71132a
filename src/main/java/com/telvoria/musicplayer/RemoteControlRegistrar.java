package com.telvoria.musicplayer;

import android.media.AudioManager;

class RemoteControlRegistrar {
	static void register(AudioManager audioManager, RemoteControlWrapper remoteControl) {
		audioManager.registerRemoteControlClient(remoteControl);
	}
}
