package com.telvoria.musicplayer;

/** Why playback was paused. */
enum PlayRequestSource {
	UserRequest
}
