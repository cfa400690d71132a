package com.telvoria.musicplayer;

import android.os.Binder;

/** Hands the running service to the activities bound in the same process. */
class LocalBinder extends Binder {
	private final MusicService service;

	LocalBinder(MusicService service) {
		this.service = service;
	}

	MusicService getService() {
		return service;
	}
}
