package com.telvoria.musicplayer;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.telvoria.Drawables;
import com.telvoria.Ids;
import com.telvoria.Layouts;
import com.telvoria.activity.BaseActivity;
import com.telvoria.app.BaseApp;
import com.telvoria.util.TimeFormatter;
import com.telvoria.file.FileUtils;

import java.util.Timer;
import java.util.TimerTask;

 /**
  * Sends commands to MusicService as startService intents and reads position and state through the
  * bound service.
  */
 public class PlayMusicActivity extends BaseActivity implements View.OnClickListener {
	 
	//GUI-Elements
	private ImageButton playButton, rewindButton, forwardButton;
	TextView currentTimeView, durationView;
	private TextView titleView;
	SeekBar seekBar;	
	
	//Background process
	private Timer progressTimer;
	private TimerTask progressTask;
	
	//Receiver for broadcasts from the background service
	private PlaybackStateReceiver receiver;
	
	//Handler for events in the user-interface
	private Handler handler = new Handler(new UpdateHandlerCallback(this));
	
	//Bound service access
	MusicService musicService; // the service	
	boolean bound = false; // is bound to service
	 
    /***************************
	 • Activity lifecycle
	****************************/
	
	/**
	 * Sets content view, starts the services and binds all GUI elements
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Layouts.musicplayer);
			
		//Create broadcast listener
		receiver = new PlaybackStateReceiver(this);
		
		//Bind GUI-elements
		playButton = (ImageButton)findViewById(Ids.play_control_view).findViewById(Ids.playButton);
		rewindButton = (ImageButton)findViewById(Ids.play_control_view).findViewById(Ids.rewindbutton);
		forwardButton = (ImageButton)findViewById(Ids.play_control_view).findViewById(Ids.forwadbutton);
		seekBar =  (SeekBar)findViewById(Ids.play_control_view).findViewById(Ids.seekToTimeBar);
		currentTimeView = (TextView)findViewById(Ids.play_control_view).findViewById(Ids.currentTimeView);
		durationView = (TextView)findViewById(Ids.play_control_view).findViewById(Ids.durationView);
		titleView = (TextView)findViewById(Ids.musicTitle);
		
		//OnClickListener only for the play buttons because they send intents to the service
		//SeekBarListener only for the SeekBar
		playButton.setOnClickListener(this);
		rewindButton.setOnClickListener(this);
		forwardButton.setOnClickListener(this);
		seekBar.setOnSeekBarChangeListener(seekListener);
				
		//File from which the service builds its playlist
		String filePathExtra = getFilePathExtra();
		// The service builds its playlist from this file's folder. A missing or empty path leaves
		// the playlist unchanged.
		Intent playMusicIntent = new Intent(BaseApp.getInstance().getPlayAction()).setClass(this, MusicService.class);
		playMusicIntent.putExtra("PARAMETER_FILEPATH_STRING", filePathExtra);
		startService(playMusicIntent);
					
		seekBar.setClickable(true);
	}	
	
	/**
	 * Called before the activity is destroyed. This is the final call that the 
	 * activity will receive.
	 */
	@Override
    protected void onDestroy() {
        super.onDestroy();
        
        // Already unregistered in onStop.
        receiver = null;
        
        //Detach progressTimer events
    	stopProgressUpdates();		
    }
		
	/**
	 * Called when the activity becomes visible. Registers the broadcast
	 * receiver and binds to the service.
	 */
	@Override
	protected void onStart() {
	    super.onStart();
	  
	    //Register a new filter and listener for events
	    IntentFilter filter = new IntentFilter();
	    // Must match the action sent by MusicService.broadcastState.
	    filter.addAction("android.intent.action.MY_RECEIVER");
	    registerReceiver(receiver, filter);
		
		//Bind to service
		Intent bindIntent = new Intent(PlayMusicActivity.this, MusicService.class);
		// The service was also started with startService, so unbinding does not stop it.
		// bound is set here, not only on connection, so onStop also unbinds a pending binding.
		bound = bindService(bindIntent, connection, Context.BIND_AUTO_CREATE);
	}
		
	/**
	 * Called when the activity is no longer visible. 
	 * Stops progress updates, unbinds from the service and unregisters the receiver.
	 */
	@Override
	protected void onStop() {
		super.onStop(); 		
				
		stopProgressUpdates();					
		
		//Unbind from service
		if(bound) {
		   unbindService(connection);
		   bound = false;
		}
		// Pairs with the registration in onStart.
		unregisterReceiver(receiver);        
	}
	
	/***************************
	 • User-interface controls
	****************************/
	
	@Override
	public void onClick(View src) {
		Log.v(this.getClass().getName(), "OnClick");
		if(src == playButton) {
			// Chooses pause or play from the live player state, not from the button image.
			if(musicService != null && musicService.isPlaying()) 
		        startService(new Intent(BaseApp.getInstance().getPauseAction()).setClass(this, MusicService.class));
			else 
				startService(new Intent(BaseApp.getInstance().getPlayAction()).setClass(this, MusicService.class));
		}			
		else if(src == rewindButton) 
			startService(new Intent(BaseApp.getInstance().getRewindAction()).setClass(this, MusicService.class));
		else if(src == forwardButton) 
			startService(new Intent(BaseApp.getInstance().getSkipAction()).setClass(this, MusicService.class));
	}
	
	/**
	 * The listener receives an event when the value of the SeekBar changes.
	 */
	private SeekBar.OnSeekBarChangeListener seekListener = new ProgressSeekListener(this);
		   
	/***************************
	 • User-interface updates
	****************************/
	
	/**
	 * Called from the UpdateHandlerCallback on the UI thread.
	 */
	final void updatePlayButton(){
		//Update the playback button according to the playing state
		if(musicService.isPlaying()) 
			playButton.setImageResource(Drawables.pause_style);
		else playButton.setImageResource(Drawables.play_style);
	}
	
	/**
	 * Creates a message that is processed by UpdateHandlerCallback
	 * @param what Type of message
	 */
	void sendUiMessage(Integer what) {
		// what 1 refreshes the button, duration and title; 2 is a progress tick. Both are handled
		// in UpdateHandlerCallback.
		Message msg = new Message();
		msg.what = what;
		// The handler was created on the UI thread, so ticks posted from the timer thread are
		// handled there.
		handler.sendMessage(msg);
	}

	/**
	 * Shows the duration and title of the current track while playing.
	 */
	final void refreshUi() {
		if(musicService.isPlaying()) {
			int duration = musicService.getDuration();
			durationView.setText(TimeFormatter.format(duration));
			// The maximum is in seconds, matching getCurrentPosition and seekTo.
			seekBar.setMax(duration);
			updateTitle();
		}
	}
	
	private void updateTitle() {
		String currentTrack = musicService.getCurrentTrack();
		if(currentTrack != null) titleView.setText(FileUtils.getBaseName(currentTrack));
	}
	
	final void startProgressUpdates() {
		// make sure nothing else is running
		stopProgressUpdates();
		
		// Runs only while playing; the tick handler stops it once playback stops.
		if (musicService != null && musicService.isPlaying()) {
			progressTimer = new Timer();
			progressTask = new ProgressTimerTask(this);
			// Five ticks per second after a 100 ms delay.
			progressTimer.schedule(progressTask, 100 /*initial delay*/, 200/*repeat*/);
		}
	}
	
	final void stopProgressUpdates() {
		if(progressTimer != null) {
			// cancel() ends the timer's background thread.
			progressTimer.cancel();
			progressTimer = null;
		}
		if(progressTask != null) {
			progressTask.cancel();
			progressTask = null;
		}
	}

	/***************************
	 • Background service
	****************************/
	
	 /**
     * The ServiceConnection used during bindService()
     */
	 private ServiceConnection connection = new PlaybackServiceConnection(this);

 }
