package com.telvoria.musicplayer;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.RemoteControlClient;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;
import android.widget.Toast;

import com.telvoria.StringResources;
import com.telvoria.app.BaseApp;
import com.telvoria.file.FileLister;
import com.telvoria.file.FileUtils;
import com.telvoria.filemanager.FileTypes;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Background service that plays music files of a folder as a playlist.
 * It can be started/stopped/controlled via intents by other activities.
 * */

public class MusicService extends Service implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener,
	MediaPlayer.OnErrorListener, AudioFocusListener {
	
	//Constants
	final static String logTag = BaseApp.getAppLabel();
	final int wakeMode = PowerManager.PARTIAL_WAKE_LOCK;
	/**
	 * 10% of full volume, used while focus is lost but ducking is allowed.
	 */
	final public float duckVolume = 0.1f;
	WifiManager.WifiLock wifiLock;
	
	//Service fields
	AudioManager audioManager;
	NotificationManager notificationManager;
	Notification notification = null;	
	ComponentName mediaButtonReceiver;
	RemoteControlClient remoteControl;
	Bitmap albumArt;
	
	//MediaPlayer-fields
	MediaPlayer mediaPlayer = null;	
	AudioFocusHelper audioFocusHelper = null;
	PlaybackState state = PlaybackState.Stopped;
	String currentTitle = "";
	boolean playOnRetrieve = false;
	Uri currentUri = null;
	/**
	 * True only for http/https paths; decides whether play() holds the WifiLock.
	 */
	boolean streaming = false;	  
	PlayRequestSource pauseReason = PlayRequestSource.UserRequest;	
	AudioFocusState audioFocus = AudioFocusState.NoFocusNoDuck;	
	
	//Playlist
	private ArrayList playlist = null;
	/**
	 * Can leave the playlist range after play() adds an offset; getCurrentTrack wraps it back.
	 */
	private Integer playlistIndex = 0;
	
	//Binder given to clients	
	private final IBinder binder = new LocalBinder(this);

	/**
	 * Returns the binder through which activities access the service
	 */
	@Override
	public IBinder onBind(Intent intent) {
        return binder;
    }
	
	/***************************
	 • Media player control
	****************************/
	void resume() {
		// Resumes a paused player, or starts the current playlist track when stopped.
		stopOrResume(false);
	}

	/**
	 * play() offsets: 0 replays the current track, -1 goes back one, +1 advances. These apply only
	 * when the path is null.
	 */
	void playCurrent(String filePath) {
		play(filePath, 0);
	}

	void playPrevious(String filePath) {
		play(filePath, -1);
	}

	void playNext(String filePath) {
		play(filePath, 1);
	}	

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	void pause() {
		// While retrieving, pausing only cancels the pending auto-start.
		if (state == PlaybackState.Retrieving) {
		    playOnRetrieve = false;
		}
		else {
			if (state == PlaybackState.Playing) {
				state = PlaybackState.Paused;
				mediaPlayer.pause();
				// Keeps the MediaPlayer so a later resume continues from the same position.
				relaxResources(false); // loose resources no defocus
			}
			broadcastState();
			// update remote control state
			if (remoteControl != null) {
	        	remoteControl.setPlaybackState(RemoteControlClient.PLAYSTATE_PAUSED);
	        }
		}
	}
	
	/**
	 * Broadcasts the internal state of the music player
	 */
	private void broadcastState() {
	    Intent intent = new Intent();
	    // Must match the filter registered in PlayMusicActivity.onStart.
	    intent.setAction("android.intent.action.MY_RECEIVER");
	    intent.putExtra("state", state);
	    sendBroadcast(intent);
    }

	void togglePlayPause() {
		// Paused or Stopped resumes; Playing, Preparing and Retrieving all pause.
		if (state == PlaybackState.Paused || 
				state == PlaybackState.Stopped) {
			resume();
		} 
		else {
			pause();
		}
	}

	void playFromIntent(final Intent intent) {
		// A URL request that arrives while Preparing matches neither branch and is dropped.
		if(state == PlaybackState.Retrieving) {
			// If we are retrieving media, just set a flag telling me to
			// start playing when ready.
			currentUri = intent.getData();
			playOnRetrieve = true;
		}
		else if (state == PlaybackState.Playing || state == PlaybackState.Paused || 
				state == PlaybackState.Stopped) {
			Log.i(logTag, "Playing from URL/path: " + intent.getData().toString());
			requestAudioFocus(); // needed to play sounds
			playNext(intent.getData().toString());
		}
	}

	void next() {
		// ignore if we're retrieving currently
		if (state == PlaybackState.Playing || state == PlaybackState.Paused) {
			requestAudioFocus(); // needed to play sounds
			playNext(null);
		}
	}
	
	/**
	 * Unlike next(), this runs in any state.
	 */
	void previous() {
		requestAudioFocus();
		playPrevious(null);
	}

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	void play(String filePath, int track) {
		// set the current state
		state = PlaybackState.Stopped;

		// release everything except MediaPlayer
		relaxResources(false);
		
		try {
			//Playlist-mode
			if(filePath == null) {
				streaming = false;
				// The result may be -1 or equal to the size, for example after the last track;
				// getCurrentTrack wraps it.
				playlistIndex += track;
				String nextFile = getCurrentTrack();
				// An empty playlist tears everything down, and relax=true also stops the service.
				if(nextFile == null) {
					Toast.makeText(this, "No available music to play. " +
							"Place some music on your external storage device (e.g. your SD card) and try again.", 
							Toast.LENGTH_LONG).show();
					stopPlayback(true);
					return; // no more songs
				}

				// Resets a reused player to idle; setDataSource is only accepted in that state.
				createMediaPlayer();
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				mediaPlayer.setDataSource(nextFile);
				currentTitle = FileUtils.getFileName(nextFile);
			}	                	
			//Path-mode
			else {
	         		createMediaPlayer();
	                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
	                mediaPlayer.setDataSource(filePath);
	         
	                // remote paths need the wifi lock while playing
	                streaming = (filePath.toLowerCase(Locale.US).startsWith("http:") || 
	                        filePath.toLowerCase(Locale.US).startsWith("https:"))
	                        ? true : false;
	         		// No title in path mode, so the notification shows only the loading text.
	         		currentTitle = "";
	         }
	         
	         // Stays Preparing until onPrepared switches to Playing.
	         state = PlaybackState.Preparing;
	         
	         startForegroundNotification(
	        		 currentTitle + " " +
	        		 BaseApp.getContext().getString(StringResources.loading)); 
	         
	         // Register media button intents
	         audioManager.registerMediaButtonEventReceiver(mediaButtonReceiver);
	         
	         // Set up the remote control client
	         if (remoteControl == null) {
	        	 // Create an intent that is explicitly sent to the media button receiver
	        	 Intent intent = new Intent(
	        			 android.content.Intent.ACTION_MEDIA_BUTTON);
	        	 intent.setComponent(mediaButtonReceiver);

	        	 remoteControl = new RemoteControlClient(
	        			 PendingIntent.getBroadcast( this, 0, 
	        					 intent, 0 /*flags*/));

	        	 // Register the remote control intent to the audio manager
	        	 audioManager.registerRemoteControlClient(remoteControl);
	         }

	         remoteControl.setPlaybackState(RemoteControlClient.PLAYSTATE_PLAYING);
	                
	         remoteControl.setTransportControlFlags(180);
	         // Only the title is known; artist and album stay empty, the duration is 0, and the
	         // artwork is the app icon decoded in onCreate.
	         remoteControl.editMetadata(true)
	         	.putString(MediaMetadataRetriever.METADATA_KEY_ARTIST, "")
	         	.putString(MediaMetadataRetriever.METADATA_KEY_ALBUM, "")
	         	.putString(MediaMetadataRetriever.METADATA_KEY_TITLE, currentTitle)
	         	.putLong(MediaMetadataRetriever.METADATA_KEY_DURATION, 0)
	         	.putBitmap(
	         			RemoteControlClient.MetadataEditor.BITMAP_KEY_ARTWORK, albumArt)
	         	.apply();
	         
	         // Starts preparing the media
	         mediaPlayer.prepareAsync();
	         // relaxResources at the top already released any held lock, so this acquire does not
	         // stack. A local file leaves the lock released.
	         if (streaming) wifiLock.acquire();
	         else if (wifiLock.isHeld()) wifiLock.release();
	            
		} catch (IOException ex) {
			// If setDataSource fails, state stays Stopped because Preparing is set only after it.
			Log.e("MusicService", "IOException playing next song: " + ex.getMessage());
			ex.printStackTrace();
		}
	}
	
	void stop() {
		stopPlayback(false);
	}
	
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	void stopOrResume(Boolean forceStop) {
		// While retrieving, asks for playback as soon as retrieval ends and drops any queued URI.
		if (state == PlaybackState.Retrieving) {
		    playOnRetrieve = true;
		    currentUri = null;
		}
		else {
			// Stop playback if playing
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				 state = PlaybackState.Stopped;
				 mediaPlayer.stop();
	         }

	         requestAudioFocus();

	         if (state == PlaybackState.Stopped || forceStop) {
	        	 // play(null, 0): plays the track at playlistIndex from the start.
	        	 playCurrent(null);
	         }
	         else if (state == PlaybackState.Paused) {
	        	 state = PlaybackState.Playing;

	        	 // show playing status
	        	 startForegroundNotification(currentTitle + " (playing)");

	        	 // Also restarts the paused player if focus allows.
	        	 updatePlayerVolume();                	
	         }

	         if (remoteControl != null) {
	        	 // indicate that we're playing
	        	 remoteControl.setPlaybackState(
	        			 RemoteControlClient.PLAYSTATE_PLAYING);
	         }
		}
	}	
	
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	void stopPlayback(boolean relax) {
		// relax=true forces teardown from any state; otherwise only Playing or Paused are stopped.
		if(state == PlaybackState.Playing || state == PlaybackState.Paused || relax) {
			state = PlaybackState.Stopped;
			relaxResources(true);
			giveUpAudioFocus();
		
			// service is no longer necessary: stop it
	        if (remoteControl != null) {
	        	// indicate that nothing is playing anymore
	        	remoteControl.setPlaybackState(
	        			RemoteControlClient.PLAYSTATE_STOPPED);        	
	        }
	        
	        stopSelf(); // the user can restart the service
		}
	}
	
	void createMediaPlayer() {
		// Listeners are set once at creation and survive reset() on reuse.
		if (mediaPlayer == null) {
			mediaPlayer = new MediaPlayer();

            mediaPlayer.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
            mediaPlayer.setOnPreparedListener(this); 
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
        }
        else { // does not release the MediaPlayer 
        	mediaPlayer.reset();	
        }
	}
	
	/***************************
	 • Audio focus 
	****************************/
	
	void requestAudioFocus() {
		// Skipped when already focused. Below API 8 the helper is null and focus was fixed in
		// onCreate.
		if(audioFocus != AudioFocusState.Focused 
				&& audioFocusHelper != null 
				&& audioFocusHelper.requestFocus()) {
			audioFocus = AudioFocusState.Focused;
		}
	}

	void giveUpAudioFocus() {
		 // Focus is marked lost only if abandoning succeeded.
		 if (audioFocus == AudioFocusState.Focused && audioFocusHelper != null 
                 && audioFocusHelper.abandonFocus())
                 audioFocus = AudioFocusState.NoFocusNoDuck;
	}

	void updatePlayerVolume() {
        // Pauses the player but leaves state as Playing, so onAudioFocusGained can restart it.
        if (audioFocus == AudioFocusState.NoFocusNoDuck) {
            // If we don't have audio focus and can't duck, we have to pause, 
    	    //even if state is State.Playing.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
        else { // we have audio focus:
            if (audioFocus ==  AudioFocusState.NoFocusCanDuck)
                mediaPlayer.setVolume(duckVolume, duckVolume);  // we'll be relatively quiet
            else
                mediaPlayer.setVolume(1.0f, 1.0f); // we can be loud
            if (!mediaPlayer.isPlaying()) {
                mediaPlayer.start();                    
            }        
            // Broadcast only when the player is running.
            broadcastState();
        }
    }
	
	/**
     * Releases resources such as the foreground state, the WifiLock and
     * optionally the MediaPlayer
     */
    void relaxResources(boolean releaseMediaPlayer) { 
        // true also removes the ongoing notification.
        stopForeground(true);
        if (releaseMediaPlayer && mediaPlayer != null) {
            // Nulled so createMediaPlayer builds a new player next time.
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (wifiLock.isHeld()) wifiLock.release();
    }
      
    void startForegroundNotification(String tickerText) {
        Intent notificationIntent = 
        		new Intent(getApplicationContext(), PlayMusicActivity.class);
        PendingIntent intent = 
        		PendingIntent.getActivity(getApplicationContext(), 
                0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        notification = new Notification();
        notification.tickerText = tickerText;
        notification.icon = BaseApp.getAppIcon(); 
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        notification.setLatestEventInfo(getApplicationContext(), 
        		logTag, tickerText, intent);
        // Id 1 is shared with updateNotification so that call replaces this notification.
        startForeground(1, notification);
    }
    
    void updateNotification(String text) {
        PendingIntent pi = 
        		PendingIntent.getActivity(getApplicationContext(), 0,
                new Intent(getApplicationContext(), PlayMusicActivity.class), 
                PendingIntent.FLAG_UPDATE_CURRENT);
        // Reuses the object built by startForegroundNotification, so it needs that to have run
        // first.
        notification.setLatestEventInfo(getApplicationContext(), logTag, text, pi);
        notificationManager.notify(1, notification);
    }
	
	/*************************
	 ! Controller-Methods
	*************************/
	
	/**
	 * Gets the current track
	 * @return the current track as file path
	 */
	public String getCurrentTrack() {
		// Wraps both ends and writes the index back: with 3 tracks, index 3 becomes 0 and -1
		// becomes 2.
		if(playlist == null || playlist.size() == 0) return null;
		// wrap the index around at both ends of the playlist
		if(playlistIndex >= playlist.size()) playlistIndex = 0;
		else if(playlistIndex < 0) playlistIndex = playlist.size()-1;
		return (String)playlist.get(playlistIndex);
	}
	
	/**
	 * Call when the media is done being prepared. The playback should start 
	 * from here. 
	 */
	@Override
	public void onPrepared(MediaPlayer mp) {           
       state = PlaybackState.Playing;
       updateNotification(currentTitle + " (playing)"); 
	   // Starts playback only if audio focus allows it.
	   updatePlayerVolume();
	}
	
	/* Called by the audio focus helper */
	@Override
	public void onAudioFocusGained() {
		Toast.makeText(getApplicationContext(), "gained audio focus.", 
				Toast.LENGTH_SHORT).show();
		audioFocus = AudioFocusState.Focused;        
        // start/restart/pause media player with new focus settings
		if (state == PlaybackState.Playing) 
           updatePlayerVolume();
	}	
	
	/*
	 * Called by the audio focus helper
	*/
	@Override
	public void onAudioFocusLost(boolean canDuck) {
		Toast.makeText(getApplicationContext(), "lost audio focus." + 
				(canDuck ? "can duck" : "no duck"), Toast.LENGTH_SHORT).show();
	    audioFocus = canDuck ? AudioFocusState.NoFocusCanDuck : AudioFocusState.NoFocusNoDuck;
	       	        
	    // start/restart/pause media player with new focus settings
	    if (mediaPlayer != null && mediaPlayer.isPlaying()) 
	    	updatePlayerVolume();
	}

	//The duration of the current item, in seconds.
	public int getDuration() {
		int duration = 0;
		// Whole seconds: 125999 ms gives 125. Returns 0 when not playing, including while paused.
		if(mediaPlayer != null && mediaPlayer.isPlaying()) 
            duration = mediaPlayer.getDuration() / 1000; // seconds
		return duration;
	}
	
	public int getCurrentPosition() {
		int position = 0;
		// Also returns 0 while paused.
		if(mediaPlayer != null && mediaPlayer.isPlaying())
            position = mediaPlayer.getCurrentPosition() / 1000; // seconds
		return position;
	}
	
	public Boolean isPlaying() {
		if(mediaPlayer == null) return false;
		return mediaPlayer.isPlaying();		
	}
	
	public void seekTo(int seconds) {
		 if(mediaPlayer != null && (mediaPlayer.isPlaying() || 
				 state == PlaybackState.Paused)) {
           // Seconds to milliseconds, clamped to the track length: 300 s on a 240000 ms track
           // seeks to 240000.
           int milliSec = seconds * 1000;
           // cannot seek to more than maximum
           milliSec = Math.min(milliSec,  mediaPlayer.getDuration());
           mediaPlayer.seekTo(milliSec);
		 }
	}
	
	/*********************
	 • Service lifecycle
	*********************/
	
	/**
	 * Runs once (upon creation) and initializes the fields. 
	 * It also creates the component that receives media button intents.
	 */
	@Override
	public void onCreate() {
		Log.i(logTag, "debug: Creating service");
		
		WifiManager wifiManager = ((WifiManager)getSystemService(Context.WIFI_SERVICE));
        wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, "mylock");
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        // Audio focus exists from API 8; older devices are treated as always focused.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            audioFocusHelper = new AudioFocusHelper(getApplicationContext(), this);
        }
        else {
            audioFocus = AudioFocusState.Focused;    
        }
	    
		albumArt = BitmapFactory.decodeResource(getResources(), 
				BaseApp.getAppIcon());
		mediaButtonReceiver = 
				new ComponentName(this, MusicIntentReceiver.class);
	}
	
	//Called when the service is no longer used and is being destroyed.
	@Override
	public void onDestroy() {
		state = PlaybackState.Stopped;
		relaxResources(true);
		giveUpAudioFocus();
		// Pairs with the registrations in play().
		audioManager.unregisterMediaButtonEventReceiver(mediaButtonReceiver);
		if (remoteControl != null) audioManager.unregisterRemoteControlClient(remoteControl);
	}
	
	/**
     * Called when the service is started (startService(Intent)). It
  		 may possibly be called multiple times
	 * Tells the service how to handle each type of service request
	 * @param intent Stores all information to pass to the service
	 * @param flags Additional data about a request
	 * @param startId Unique integer representing the request to start 	
  		the service
	 */
	@Override
		public int onStartCommand(Intent intent, int flags, int startId) {
			// The service is starting, due to a call to startService()	
			String action = intent.getAction();	
			
			// update playlist
			Boolean startPlay = true;
			Boolean forceStop = false;
			// The playlist is every audio file under the selected file's folder, searched
			// recursively. An empty path only suppresses a fresh start.
			if(intent.hasExtra("PARAMETER_FILEPATH_STRING")) {
				String filePath = intent.getStringExtra("PARAMETER_FILEPATH_STRING");
				if(filePath == null || filePath.length() == 0) {
					startPlay = false;
				}
				else {
					// update playlist 
					if(playlist != null && playlist.size() > 0) {
						// A different file forces a restart; the same file keeps the current
						// playback.
						if(!getCurrentTrack().equals(filePath)) forceStop = true;	
						else startPlay = false; // no need to start the music again if the file is the same
					}
					playlist = new FileLister(
							new File(filePath).getParentFile(), 
							false, FileTypes.getAudioExtensions(), null).listPathsRecursive();
					// new item to play is the selected file
					Integer indexFileToPlay = playlist.indexOf(filePath); 
					// If the file is not in the new list, the old index is kept and wrapped on the
					// next access.
					if(indexFileToPlay != -1) playlistIndex = indexFileToPlay;  
				}
			}	
			
			//Start play	
			if (action.equals(BaseApp.getInstance().getToggleAction())) {
				togglePlayPause();
			}
			else if (action.equals(BaseApp.getInstance().getPlayAction())) { 
				// A Play action for the same file while Playing does nothing.
				if(startPlay || state == PlaybackState.Paused ||
						state == PlaybackState.Stopped) {
						stopOrResume(forceStop);
				}
			}
			else if (action.equals(BaseApp.getInstance().getPauseAction())) {
				pause();
			}				     		
			else if (action.equals(BaseApp.getInstance().getSkipAction())) {
				next(); // ignore if we're retrieving currently
			}
			else if (action.equals(BaseApp.getInstance().getStopAction())) { 
				stop();
			}
			else if (action.equals(BaseApp.getInstance().getRewindAction())) {
				previous();
			}
			else if (action.equals(BaseApp.getInstance().getUrlAction())) {
				playFromIntent(intent); // for external requests
			}
			
			return START_NOT_STICKY; // the service is not recreated if killed
		}

	 /**
     * Called to indicate that the MediaPlayer has completed playback.
     * Plays the next item of the playlist.
     */
	@Override
    public void onCompletion(MediaPlayer mp) {
        // After the last track the index wraps to the first, so the playlist loops.
        playNext(null); // no explicit path: get next item from playlist
    }

    /**
     * Called to indicate an error when playing item.
     * Stops and releases the player and gives up the audio focus.
     */ 
    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        Toast.makeText(getApplicationContext(), 
        		"Media player error! Resetting.",
            	    Toast.LENGTH_SHORT).show();
        Log.e(logTag, "Error: what=" + String.valueOf(what) + ", extra=" + String.valueOf(extra));
        
        state = PlaybackState.Stopped;
        relaxResources(true);
        giveUpAudioFocus(); 
        // true marks the error as handled, so onCompletion is not called for it.
        return true;
    }
}
