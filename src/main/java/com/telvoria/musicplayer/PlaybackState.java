/*
 * The music player's five playback states, as a plain enum without data.
 */
package com.telvoria.musicplayer;

enum PlaybackState {
	Retrieving, Stopped, Preparing, Playing, Paused
}
