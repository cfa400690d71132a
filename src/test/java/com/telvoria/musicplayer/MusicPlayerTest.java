/*
 * Checks that the music player plays, steps through and reacts to buttons, audio focus, errors and
 * stream URLs. setUp fills a temporary folder with files that the shadow player knows as
 * one-minute media, creates the single MusicService and registers its binder so that the screen's
 * bindService reaches that same instance. Each test opens PlayMusicActivity through open,
 * openFromList or openUnbound. deliver then drains the recorded startService intents into the
 * service and idles the main looper, so screen clicks and broadcasts take effect. tearDown closes
 * the screen before destroying the service.
 */
package com.telvoria.musicplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaMetadataRetriever;
import android.media.RemoteControlClient;
import android.media.session.MediaSessionLegacyHelper;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.app.R;
import com.telvoria.app.BaseApp;
import com.telvoria.filemanager.EditTextActivityTest;
import com.telvoria.rarsharp.RarFileManagerActivity;

import java.io.File;
import java.time.Duration;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * The music player driven from its screen, the headset and the system, with Robolectric's
 * MediaPlayer standing in for the decoder. Robolectric only records startService, so each started
 * intent is handed to the one MusicService that the screen is also bound to.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicPlayerTest {
    /**
     * Track length in milliseconds given to every registered file; idling the clock by this much
     * lets a track play to its end.
     */
    static final int MINUTE = 60_000;
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Creates the one service for the whole test; setUp creates it and tearDown destroys it.
     */
    ServiceController<MusicService> controller;
    MusicService service;
    /**
     * Stays null until a test opens the screen, which close checks before tearing anything down.
     */
    ActivityController<PlayMusicActivity> player;
    File folder;
    @Rule public TemporaryFolder temp = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        folder = temp.getRoot();
        // The sub folder must exist before sub/c.mp3 can be created.
        new File(folder, "sub").mkdir();
        // notes.txt is registered too, yet the button test expects the order a, b, sub/c, so the
        // service passes over the text file and descends into subfolders.
        for (String name : new String[] {"a.mp3", "b.ogg", "sub/c.mp3", "notes.txt"}) {
            File file = new File(folder, name);
            file.createNewFile();
            // Duration 60 000 ms and no preparation delay, so prepare completes as soon as the
            // looper runs and the screen shows 1:00.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new MediaInfo(MINUTE, 0));
        }
        controller = Robolectric.buildService(MusicService.class).create();
        service = controller.get();
        // Makes every bindService to MusicService return this service's binder, so the screen and
        // the test drive the same object.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MusicService.class), service.onBind(null));
    }

    @After
    public void tearDown() {
        // The screen is closed first so that it unbinds while the service is still alive.
        close();
        controller.destroy();
    }

    void close() {
        // Robolectric, unlike Android, disconnects the screen from the service on unbinding.
        idle();
        // Walks the screen back through pause, stop and destroy in lifecycle order.
        if (player != null) player.pause().stop().destroy();
    }

    /**
     * Hands every intent started so far to the service, then lets the main looper run. Robolectric
     * lists bindService's intent there too; Android hands that one to onBind only.
     */
    void deliver() {
        // Each getNextStartedService call pops one recorded intent, and the loop ends when the
        // queue is empty; flags and startId are passed as 0.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; )
            if (intent.getAction() != null) service.onStartCommand(intent, 0, 0);
        // Idling afterwards runs whatever the service posted back to the screen, such as title and
        // button updates.
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a.mp3 in the file list and opens the player that the tap starts. */
    PlayMusicActivity openFromList() {
        // Runs AsyncTask work inline so that the folder listing is ready before the tap.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        RarFileManagerActivity list = EditTextActivityTest.openList(folder);
        EditTextActivityTest.tap(list.findViewById(R.id.listView1), "a.mp3");
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(PlayMusicActivity.class.getName(), open.getComponent().getClassName());
        // The intent the list started is replayed here, so the extras are exactly those the list
        // puts in.
        return open(open);
    }

    PlayMusicActivity open(Intent intent) {
        // setup takes the screen through create to visible; deliver then passes the service the
        // play request the screen started.
        player = Robolectric.buildActivity(PlayMusicActivity.class, intent).setup();
        deliver();
        return player.get();
    }

    /** Opens the player as the file list does on a tap on the file. */
    PlayMusicActivity open(String name) {
        return open(new Intent(app, PlayMusicActivity.class)
                .putExtra("PARAMETER_FILEPATH_STRING", new File(folder, name).getPath()));
    }

    PlayMusicActivity open() {
        return open("a.mp3");
    }

    String text(int id) {
        return ((TextView) player.get().findViewById(id)).getText().toString();
    }

    void click(int id) {
        // deliver follows the click because buttons reach the service through startService
        // intents.
        player.get().findViewById(id).performClick();
        deliver();
    }

    /** Lets the progress timer tick on the screen after the clock moved. */
    static void tick() throws InterruptedException {
        Thread.sleep(500);
        idle();
    }

    @Test
    public void listTapPlaysTheFileAndTheSeekBarMovesIt() throws Exception {
        openFromList();
        assertTrue(service.isPlaying());
        assertEquals("a", text(R.id.musicTitle));
        assertEquals("1:00", text(R.id.durationView));
        // Advancing the fake clock by 5 s moves the shadow player's position to 5 000 ms, which
        // the screen shows as 0:05.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        tick();
        assertEquals("0:05", text(R.id.currentTimeView));

        touchMiddle(player.get().findViewById(R.id.seekToTimeBar));
        tick();
        // getCurrentPosition reports whole seconds: half of the 60 000 ms track gives 30.
        assertEquals(30, service.getCurrentPosition());
        assertEquals("0:30", text(R.id.currentTimeView));
    }

    static void touchMiddle(SeekBar bar) {
        // The touch lands halfway along the track between the paddings; for example, width 100
        // with paddings of 10 gives 10 + 80 / 2 = 50.
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time form a tap, which the bar turns into a seek
        // to that fraction.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 5, 0));
    }

    /** Opens the player on a.mp3 and returns before its binding to the service has come through. */
    PlayMusicActivity openUnbound() {
        // Uses no postCreate, visible, idle or deliver, so the bind callback queued on the main
        // looper has not run when the test touches the screen.
        player = Robolectric.buildActivity(PlayMusicActivity.class, new Intent(app, PlayMusicActivity.class)
                .putExtra("PARAMETER_FILEPATH_STRING", new File(folder, "a.mp3").getPath())).create().start().resume();
        return player.get();
    }

    @Test
    public void playTappedBeforeTheScreenIsBoundPlays() {
        openUnbound().findViewById(R.id.playButton).performClick();
        deliver();
        // Play works even though the screen had no service connection when the button was tapped.
        assertTrue(service.isPlaying());
    }

    @Test
    public void seekBarTouchedBeforeTheScreenIsBoundKeepsTheAppRunning() {
        touchMiddle(openUnbound().findViewById(R.id.seekToTimeBar));
        deliver();
        // The seek is made before the connection exists; the test requires that nothing throws and
        // that playback still runs.
        assertTrue(service.isPlaying());
    }

    @Test
    public void buttonsStepThroughTheFolderAndTheEndPlaysTheNext() throws Exception {
        open();
        click(R.id.playButton);
        // Opening the screen already started playback, so the first play tap pauses and shows the
        // play icon.
        assertFalse(service.isPlaying());
        ImageButton play = player.get().findViewById(R.id.playButton);
        assertEquals(R.drawable.play_style, shadowOf(play.getDrawable()).getCreatedFromResId());
        click(R.id.playButton);
        assertTrue(service.isPlaying());
        click(R.id.forwadbutton);
        assertEquals("b", text(R.id.musicTitle));
        click(R.id.forwadbutton);
        assertEquals(new File(folder, "sub/c.mp3").getPath(), service.getCurrentTrack());
        // Letting sub/c.mp3 run its full minute triggers completion, and the next track wraps
        // round to a.mp3.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MINUTE));
        assertEquals("a", text(R.id.musicTitle));
        assertTrue(service.isPlaying());
        click(R.id.rewindbutton);
        // Rewind from the first track wraps backwards to the last, c.
        assertEquals("c", text(R.id.musicTitle));
    }

    @Test
    public void reopeningKeepsTheSameTrackAndAnotherFileSwitches() {
        open();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        close();
        open();
        // Reopening on the same path keeps the 5 s already played rather than restarting the
        // track.
        assertEquals(5, service.getCurrentPosition());
        close();
        open("b.ogg");
        assertEquals("b", text(R.id.musicTitle));
        // Opening a different path restarts from 0.
        assertEquals(0, service.getCurrentPosition());
    }

    @Test
    public void reopeningShowsTheTrackThatPlays() {
        open();
        close();
        open();
        assertEquals("a", text(R.id.musicTitle));
        assertEquals("1:00", text(R.id.durationView));
    }

    @Test
    public void aPlayerErrorResetsAndPlayStartsTheTrackAgain() {
        // Makes the shadow player report an error 2 000 ms into a.mp3; idling for 3 s below passes
        // that point.
        ShadowMediaPlayer.getMediaInfo(DataSource.toDataSource(new File(folder, "a.mp3").getPath()))
                .scheduleErrorAtOffset(2_000, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        open();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("Media player error! Resetting.", ShadowToast.getTextOfLatestToast());
        assertFalse(service.isPlaying());
        click(R.id.playButton);
        assertTrue(service.isPlaying());
        assertEquals("a", text(R.id.musicTitle));
    }

    void press(int keyCode) {
        // Sends a media-button broadcast carrying only an ACTION_DOWN key event.
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode)));
        // The idle delivers the broadcast and the deliver then forwards any service intent that
        // the broadcast caused, so the two must run in this order.
        idle();
        deliver();
    }

    @Test
    public void headsetButtonsAndUnpluggingControlThePlayer() throws Exception {
        open();
        // HEADSETHOOK and PLAY_PAUSE toggle playback, while PAUSE and PLAY below set it outright.
        press(KeyEvent.KEYCODE_HEADSETHOOK);
        assertFalse(service.isPlaying());
        press(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertTrue(service.isPlaying());
        press(KeyEvent.KEYCODE_MEDIA_NEXT);
        assertEquals("b", text(R.id.musicTitle));
        press(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
        assertEquals("a", text(R.id.musicTitle));
        press(KeyEvent.KEYCODE_MEDIA_PAUSE);
        assertFalse(service.isPlaying());
        press(KeyEvent.KEYCODE_MEDIA_PLAY);
        assertTrue(service.isPlaying());
        // Unplugging headphones is simulated by the becoming-noisy broadcast, which pauses
        // playback.
        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        idle();
        deliver();
        assertFalse(service.isPlaying());
        press(KeyEvent.KEYCODE_MEDIA_STOP);
        // STOP makes the service stop itself rather than only pause.
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void audioFocusPausesDucksAndResumesAndTheSystemShowsTheTrack() throws Exception {
        open();
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Fetches the listener that the service passed with its last audio focus request, so focus
        // changes go straight to it.
        AudioManager.OnAudioFocusChangeListener focus = shadowOf(audio).getLastAudioFocusRequest().listener;
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(service.isPlaying());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(service.isPlaying());
        // A duckable loss keeps playing at volume 0.1, and regaining focus restores 1.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        assertTrue(service.isPlaying());
        assertEquals(0.1f, shadowOf(service.mediaPlayer).getLeftVolume(), 0);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertEquals(1f, shadowOf(service.mediaPlayer).getLeftVolume(), 0);

        // Reads RemoteControlClient's private fields; the metadata bundle stores each key under
        // its number written as a string.
        Bundle shown = ReflectionHelpers.getField(service.remoteControl, "mMetadata");
        assertEquals("a.mp3", shown.getString(String.valueOf(MediaMetadataRetriever.METADATA_KEY_TITLE)));
        assertEquals(RemoteControlClient.PLAYSTATE_PLAYING,
                (int) ReflectionHelpers.getField(service.remoteControl, "mPlaybackState"));
        NotificationManager notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The playback notification is posted with id 1.
        Notification notice = shadowOf(notices).getNotification(1);
        assertEquals("a.mp3 (playing)", notice.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void theSystemForgetsTheButtonsAndLockScreenOnceTheServiceIsGone() {
        open();
        // Reads the legacy helper's map of media sessions, which is non-empty while the service
        // has its remote control registered.
        Map<?, ?> sessions = ReflectionHelpers.getField(MediaSessionLegacyHelper.getHelper(app), "mSessions");
        assertFalse(sessions.isEmpty());
        close();
        // Cleared so that tearDown's close does not act on the screen that was already closed.
        player = null;
        controller.destroy();
        assertTrue(sessions.isEmpty());
    }

    @Test
    public void playUrlActionPlaysTheStream() {
        String url = "http://localhost/radio.mp3";
        // A stream URL must be registered with the shadow player just like a file path.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new MediaInfo(MINUTE, 0));
        // The action comes from BaseApp and the URL is passed as the intent data, with no screen
        // involved.
        app.startService(new Intent(BaseApp.getInstance().getUrlAction(), Uri.parse(url))
                .setClass(app, MusicService.class));
        deliver();
        assertTrue(service.isPlaying());
        assertEquals(DataSource.toDataSource(url), shadowOf(service.mediaPlayer).getDataSource());
        // Streaming holds the service's Wi-Fi lock.
        assertTrue(service.wifiLock.isHeld());
    }
}
