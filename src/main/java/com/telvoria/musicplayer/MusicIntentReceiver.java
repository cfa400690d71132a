/*
 * Turns system broadcasts into explicit start-service intents for MusicService. A
 * headphones-unplugged broadcast shows a short toast and sends the pause action. A media button
 * broadcast is mapped by key code to one of the BaseApp action strings, and
 * MusicService.onStartCommand dispatches on that string. Only key-down events act, so one press
 * sends one intent, and unlisted key codes are ignored.
 */
package com.telvoria.musicplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.Toast;

import com.telvoria.app.BaseApp;

/**
 * Receives "audio becoming noisy" and media button broadcasts and forwards
 * them as actions to the MusicService.
 *
 */
public class MusicIntentReceiver extends BroadcastReceiver {
		    @Override public void onReceive(Context ctx, Intent intent) {
		        if (intent.getAction().equals( 
		                    android.media.AudioManager.ACTION_AUDIO_BECOMING_NOISY)) {
		            Toast.makeText(ctx,"Headphones disconnected.",Toast.LENGTH_SHORT).show();
		            // send an intent to our MusicService to telling it to pause the audio
		            ctx.startService(new Intent(BaseApp.getInstance().getPauseAction()).setClass(ctx, MusicService.class)); 
		        } //Media buttons
		        else if (intent.getAction().equals(
		        		Intent.ACTION_MEDIA_BUTTON)) {
		            KeyEvent ev = (KeyEvent)intent.getExtras().get(
		            			Intent.EXTRA_KEY_EVENT);
		            // we only look at the keydown event
		            if (ev.getAction()==KeyEvent.ACTION_DOWN)   {
		            	// we get the key pressed
		            	switch(ev.getKeyCode()) {
		                    // Headset hook and play/pause share the toggle action, so a
		                    // single-button headset both starts and pauses playback.
		                    case KeyEvent.KEYCODE_HEADSETHOOK:
		                    case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
		                        ctx.startService(new Intent(BaseApp.getInstance().getToggleAction()).setClass(ctx, MusicService.class)); 
		                    break;
		                    case KeyEvent.KEYCODE_MEDIA_PLAY:
		                        ctx.startService(new Intent(BaseApp.getInstance().getPlayAction()).setClass(ctx, MusicService.class)); 
		                    break;
		                    case KeyEvent.KEYCODE_MEDIA_PAUSE:
		                        ctx.startService(new Intent(BaseApp.getInstance().getPauseAction()).setClass(ctx, MusicService.class)); 
		                    break;
		                    case KeyEvent.KEYCODE_MEDIA_STOP:	
		                        ctx.startService(new Intent(BaseApp.getInstance().getStopAction()).setClass(ctx, MusicService.class)); 
		                    break;
		                    // The skip action reaches MusicService.next, which ignores it unless
		                    // the state is Playing or Paused.
		                    case KeyEvent.KEYCODE_MEDIA_NEXT:
		                        ctx.startService(new Intent(BaseApp.getInstance().getSkipAction()).setClass(ctx, MusicService.class)); 
		                    break;
		                    // The rewind action steps the playlist index back by one; at index 0
		                    // getCurrentTrack wraps it to the last track.
		                    case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
		                        ctx.startService(new Intent(BaseApp.getInstance().getRewindAction()).setClass(ctx, MusicService.class)); 
		                    break;
		            	}
		            } 
		        }
		    }
		}
