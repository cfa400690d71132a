/*
 * Three focus states: none without ducking, none with ducking allowed, focused.
 */
package com.telvoria.musicplayer;

enum AudioFocusState {
	NoFocusNoDuck, NoFocusCanDuck, Focused
}
