package com.telvoria.musicplayer;

import android.app.PendingIntent;
import android.media.RemoteControlClient;

/** The lock-screen controls: the track's metadata and the buttons it offers. */
class RemoteControlWrapper extends RemoteControlClient {
	RemoteControlWrapper(PendingIntent mediaButtonIntent) {
		super(mediaButtonIntent);
	}

	/** Takes the FLAG_KEY_MEDIA_* flags of the buttons to show. */
	void setPositionUpdateInterval(int transportControlFlags) {
		setTransportControlFlags(transportControlFlags);
	}
}
