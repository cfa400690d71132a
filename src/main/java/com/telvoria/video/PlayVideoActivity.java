/*
 * Plays videos on a SurfaceView from a playlist taken from the intent, or built from the video
 * files in the given file's folder. onCreate binds the controls and registers for surface
 * callbacks. When the surface exists, playCurrent opens the current entry through playOffset, and
 * playback starts only after onPrepared and a non-zero onVideoSizeChanged have both arrived. While
 * playing, a Timer runs ProgressTask, and UI updates go as numbered messages through a Handler to
 * PlaybackMessageHandler. onPause saves the position, and surfaceCreated restores it when the
 * surface returns.
 */
package com.telvoria.video;

import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.telvoria.Drawables;
import com.telvoria.Ids;
import com.telvoria.Layouts;
import com.telvoria.StringResources;
import com.telvoria.activity.BaseActivity;
import com.telvoria.file.FileLister;
import com.telvoria.filemanager.FileTypes;
import com.telvoria.util.Notifier;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class PlayVideoActivity extends BaseActivity implements
		MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener,
		MediaPlayer.OnVideoSizeChangedListener, SurfaceHolder.Callback, View.OnClickListener
{

	/**
	 * Last size from onVideoSizeChanged. It is zero until that callback and after resetState, and
	 * startPlayback sizes the surface buffer to it.
	 */
	private int videoWidth;
	private int videoHeight;
	private MediaPlayer mediaPlayer;
	private SurfaceView surfaceView;
	private SurfaceHolder surfaceHolder;
	private String videoPath;
	
	TextView currentTimeView;
    TextView durationView;
    SeekBar seekBar;
    
    private ImageButton playButton;
    private ImageButton rewindButton;
    private ImageButton forwardButton;
    private Timer progressTimer;
    private TimerTask progressTask;
    
    /**
     * Start gate: playback begins only when both flags are true. Either callback may arrive first,
     * so each one checks both flags.
     */
    private boolean videoSizeKnown = false;
    private boolean prepared = false;
    /**
     * Millisecond position stored by onPause while playing, otherwise 0. surfaceCreated resumes
     * and seeks there when it is non-zero.
     */
    int savedPosition;
    /**
     * Untyped list of path strings. getCurrentPath casts each entry to String.
     */
    private ArrayList playlist = null;
    /**
     * Current entry. wrapPlaylistIndex brings it back into range before each read.
     */
    private Integer playlistIndex = 0;
    
    private SeekBar.OnSeekBarChangeListener seekListener = new ProgressSeekListener(this);
    /**
     * The Handler is built on the thread creating the activity, so PlaybackMessageHandler runs on
     * that thread's looper whichever thread sends the message.
     */
    private Handler messageHandler = new Handler(new PlaybackMessageHandler(this));
    
    /**
     * Runs only once the start gate opens. The holder is sized to the video before start so the
     * surface buffer matches the decoded frames.
     */
    private void startPlayback()
    {
        surfaceHolder.setFixedSize(videoWidth, videoHeight);
    	mediaPlayer.start();
    	startProgressTimer();
    }
    
    public void onBufferingUpdate(MediaPlayer arg0, int percent)
    {
    }
    
	@Override
	public void onClick(View v)
	{
		Log.v(this.getClass().getName(), "OnClick");
		// Play toggles pause and resume on the current player. Rewind and forward reopen the
		// previous or next entry, wrapping at the ends.
		if (v == this.playButton)
		{
			Log.v(this.getClass().getName(), "Play");
			
			if (isPlaying())
			{
				this.pausePlayback();
			}
			else
			{
				this.resumePlayback();
			}
			
			updatePlayButton();
		}
		else if (v == this.rewindButton)
		{
			Log.v(this.getClass().getName(), "rewind");
			playPrevious();
		}
		else if (v == this.forwardButton)
		{
			Log.v(this.getClass().getName(), "forward");
			playNext();
		}
	}
	
    /**
     * If the finished entry is not the last, the next one opens. With 3 entries, finishing index 1
     * opens index 2, while finishing index 2 only refreshes the button.
     */
    public void onCompletion(MediaPlayer arg0)
    {
		if(playlistIndex != playlist.size()-1)
		{
			updatePlayButton();
			playNext();
		}
		else
		{
			updatePlayButton();
		}
    }
    
    final void updatePlayButton()
    {
    	if (isPlaying())
		{
    		this.playButton.setImageResource(Drawables.pause_style);
		}
		else
		{
			this.playButton.setImageResource(Drawables.play_style);
		}
    }
    
    final Boolean isPlaying()
    {
		return mediaPlayer == null ? false : mediaPlayer.isPlaying();
	}

	/**
	 * Any existing timer is cancelled first, so this method never leaves two running. The task
	 * first runs after 1 ms and then every 100 ms.
	 */
	final void startProgressTimer()
	{
		this.stopProgressTimer();
		progressTimer = new Timer();
		progressTask = new ProgressTask(this);
		progressTimer.schedule(progressTask, 1, 100);
    }
	
	final void stopProgressTimer()
	{
		if (this.progressTask != null)
		{
			this.progressTask.cancel();
			this.progressTask = null;
		}
		
		if(this.progressTimer != null)
		{
			this.progressTimer.cancel();
			this.progressTimer = null;
		}
    }
	
	private void toggleControls()
	{
		LinearLayout playerControls = (LinearLayout)findViewById(Ids.play_control_view);
		if (playerControls.getVisibility() == View.VISIBLE)
		{
			playerControls.setVisibility(View.INVISIBLE);
		}
		else
		{
			playerControls.setVisibility(View.VISIBLE);
		}
	}
	
    /**
     * Wraps by a single step, which covers the offsets -1, 0 and 1 passed to playOffset. With 4
     * entries, index 4 becomes 0 and index -1 becomes 3.
     */
    private void wrapPlaylistIndex()
    {
    	if(playlistIndex >= playlist.size())
    	{
    		playlistIndex = 0;
    	}
    	else if(playlistIndex < 0)
    	{
    		playlistIndex = playlist.size() -1;
    	}
    }
    
    private void playOffset(int offset)
    {
    	// Clearing the size and prepared flags first makes the start gate wait for both callbacks
    	// again for the new source.
    	this.resetState();
    	try
		{
			if (this.isPlaying())
			{
				mediaPlayer.stop();
			}
			
			this.releasePlayer();
			// The index moves before the new source is opened. On failure it stays moved, the button
			// is refreshed and a notice is shown.
			playlistIndex = playlistIndex + offset;
			this.wrapPlaylistIndex();
			
			// A fresh player is built for each entry. The old one was released above and cannot be
			// reused.
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setDataSource(getCurrentPath());
			mediaPlayer.setDisplay(surfaceHolder);
			mediaPlayer.prepare();
			mediaPlayer.setOnBufferingUpdateListener(this);
			mediaPlayer.setOnCompletionListener(this);
			mediaPlayer.setOnPreparedListener(this);
			mediaPlayer.setOnVideoSizeChangedListener(this);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		} 
		catch (Exception e)
		{
			this.updatePlayButton();
			Notifier.showShortToast(StringResources.notsupported);
		}
    }
 
    /**
     * Message ids: 1 refreshes the button and duration, and 2 refreshes the elapsed time and seek
     * bar, as PlaybackMessageHandler interprets them.
     */
    void sendUiMessage(Integer messageId)
    {
        Message message = new Message();
        message.what = messageId;
        this.messageHandler.sendMessage(message);
    }
    
    /**
     * Wraps the index again before reading, so a stale index still maps into range. The result is
     * null when the playlist is null or empty.
     */
    private String getCurrentPath()
    {
    	String currentPath = null;
    	if(playlist != null && playlist.size() != 0)
    	{
    		this.wrapPlaylistIndex();
    		currentPath = (String) playlist.get(playlistIndex);
    	}
    	
		return currentPath;
	}

    /**
	 * Seeks to a particular second in the media player
	 * 
	 * @param second
	 *            the second to which to seek
	 */
	final void seekToSecond(final int second) 
	{
		// The second is converted to milliseconds and capped at the duration. On a 60000 ms clip,
		// 90 seeks to 60000.
		mediaPlayer.seekTo(Math.min(second * 1000, mediaPlayer.getDuration()));
	}
    
    private void playCurrent()
    {
    	this.playOffset(0);
    }
    
    private void playPrevious()
    {
    	this.playOffset(-1);
    }
    
    private void playNext()
    {
    	this.playOffset(1);
    }

    private void pausePlayback()
    {
    	if(mediaPlayer != null && mediaPlayer.isPlaying())
    	{
    		mediaPlayer.pause();
    		this.stopProgressTimer();
    	}
    	
    }
    
    private void resumePlayback()
    {
    	if(mediaPlayer != null)
    	{
    		mediaPlayer.start();
    		this.startProgressTimer();
    	}
    }
    
    final int getDurationSeconds()
	{
		// Rounds milliseconds to the nearest second: 61499 gives 61 and 61500 gives 62. Returns 0
		// when no player exists.
		return mediaPlayer == null ? 0 : (int) Math.round(mediaPlayer.getDuration() / 1000.0);
	}
	
	final int getPositionSeconds()
	{
		return mediaPlayer == null ? 0 : (int) Math.round(mediaPlayer.getCurrentPosition() / 1000.0);
	}
    
    /**
     * Fits the surface inside the area below the visible frame's top while keeping the video's
     * aspect ratio. The local size shadows the fields and comes from the player itself.
     */
    private void adjustSurfaceSize()
    {
        int videoWidth = mediaPlayer.getVideoWidth();
        int videoHeight = mediaPlayer.getVideoHeight();

        DisplayMetrics display = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(display);
        
        int screenWidth = display.widthPixels;
        int screenHeight = display.heightPixels;
        
        Rect rect = new Rect();
		Window window = getWindow();
		View view = window.getDecorView();
		view.getWindowVisibleDisplayFrame(rect);
        
		screenHeight = screenHeight - rect.top;
		
        // Example: a 1080x1920 screen with top 60 leaves 1080x1860, ratio 0.58. A 1280x720 video
        // has ratio 1.78, so the else branch sets height to 720*1080/1280 = 607 and width stays
        // 1080.
        if ((float) screenWidth / screenHeight >= (float) videoWidth / videoHeight)
        {
            // Fit to the screen height
            screenWidth = (int) ((float) videoWidth * screenHeight / videoHeight);
        }
        else
        {
            // Fit to the screen width
            screenHeight = (int) ((float) videoHeight * screenWidth / videoWidth);
        }
        
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(screenWidth, screenHeight);
        flp.gravity = Gravity.CENTER;
        
        surfaceView.setLayoutParams(flp);
    }
	
	private void releasePlayer()
	{
		if(mediaPlayer != null)
		{
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
	
    /**
     * Closes the start gate and forgets the size. It runs before each new source is opened and on
     * destroy.
     */
    private void resetState()
    {
        videoWidth = 0;
        videoHeight = 0;
        prepared = false;
        videoSizeKnown = false;
    }
    
    @Override
    protected void onOrientationChanged()
    {
    	this.adjustSurfaceSize();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
      super.onCreate(savedInstanceState);
      setContentView(Layouts.videoplay);
      
      surfaceView = (SurfaceView) this.findViewById(Ids.surface);

      playButton = (ImageButton) this.findViewById(Ids.play_control_view).findViewById(Ids.playButton);
      rewindButton = (ImageButton) this.findViewById(Ids.play_control_view).findViewById(Ids.rewindbutton);
      forwardButton = (ImageButton) this.findViewById(Ids.play_control_view).findViewById(Ids.forwadbutton);
      seekBar = (SeekBar) this.findViewById(Ids.play_control_view).findViewById(Ids.seekToTimeBar);
      currentTimeView = (TextView) this.findViewById(Ids.play_control_view).findViewById(Ids.currentTimeView);
      durationView = (TextView) this.findViewById(Ids.play_control_view).findViewById(Ids.durationView);
      
 	  playButton.setOnClickListener(this);
 	  rewindButton.setOnClickListener(this);
 	  forwardButton.setOnClickListener(this);
 	  seekBar.setOnSeekBarChangeListener(seekListener);
      
      surfaceHolder = surfaceView.getHolder();
      surfaceHolder.addCallback(this);
      surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

      // With a path but no playlist, FileLister lists the video-extension files in the path's
      // parent folder. The start index is the path's position in that list and stays 0 if the path
      // is not found.
      videoPath = this.getFilePathExtra();
      playlist = this.getListExtra();
      if(videoPath != null)
      {
    	  if(playlist == null || playlist.size() == 0)
    	  {
    		  playlist = new FileLister(new File(videoPath).getParentFile(), false, FileTypes.getVideoExtensions(), null).listPaths();
    	  }
    	  
    	  Integer indexOfVideo = playlist.indexOf(videoPath);
    	  if(indexOfVideo != -1)
    	  {
    		  playlistIndex = indexOfVideo;
    	  }
      }
    }
    
    @Override
    protected void onDestroy()
    {
    	super.onDestroy();
    	
    	this.stopProgressTimer();
    	this.releasePlayer();
    	this.resetState();
    }
    
    @Override
    protected void onPause()
    {
    	super.onPause();
    	
    	// Only a playing video keeps its position. A paused one records 0, so surfaceCreated will
    	// not restart it.
    	this.stopProgressTimer();
    	if(isPlaying())
    	{
    		savedPosition = mediaPlayer.getCurrentPosition();
    		mediaPlayer.pause();
    	}
    	else
    	{
    		savedPosition = 0;
    	}
    }

    /**
     * Fits the surface and marks the player prepared. Message 1 is posted before the gate check,
     * and playback starts here only if the size is already known.
     */
    public void onPrepared(MediaPlayer mediaplayer)
    {
        this.adjustSurfaceSize();
        prepared = true;
        sendUiMessage(1);
        if (prepared && videoSizeKnown)
        {
            startPlayback();
        }
    }
    
	@Override
	protected void onResume()
	{
		super.onResume();

	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		boolean processed = false;
		
		switch (event.getAction())
		{
			// Any touch-down toggles the control bar and consumes the event. Other actions fall
			// through to the default handling.
			case MotionEvent.ACTION_DOWN:
				this.toggleControls();
				processed = true;
				break;
			default:
				processed = super.onTouchEvent(event);
				break;
		}
		
		return processed;
	}
    
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height)
    {
        // Zero sizes are ignored, so the start gate stays closed until a real size arrives.
        if (width != 0 && height != 0)
        {
            videoSizeKnown = true;
            videoWidth = width;
            videoHeight = height;
            if (prepared && videoSizeKnown)
            {
                startPlayback();
            }
        }
    }
    
    public void surfaceChanged(SurfaceHolder surfaceholder, int format, int width, int height)
    {
    }

    /**
     * On first creation the current entry is opened. When the surface returns with the player kept
     * through onPause, the display is reattached. If a position was saved, playback resumes and
     * seeks there, and failures in that step are ignored.
     */
    public void surfaceCreated(SurfaceHolder holder)
    {
    	if(mediaPlayer == null)
    	{
    		
    		this.playCurrent();
    	}
    	else
    	{
    		mediaPlayer.setDisplay(holder);
    		if(savedPosition != 0)
    		{
    			try
    			{
    				this.resumePlayback();
    				mediaPlayer.seekTo(savedPosition);
    				savedPosition = 0;
    				this.updatePlayButton();
    			}
    			catch(Exception ex)
    			{
    				
    			}
    		}
    	}
    }

    public void surfaceDestroyed(SurfaceHolder surfaceholder)
    {
    }
}
