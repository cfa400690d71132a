/*
 * Drives the video player activity under Robolectric against four empty files in a temporary
 * folder, each registered with the shadow media player as a ten-second medium. Each test builds
 * the activity, then calls showSurface and decoded at the points where a device would create the
 * surface and report the video size. It reads the activity's player to check which file plays,
 * whether it plays and where it stands. The tests cover opening from the file list, play and
 * pause, previous and next, seeking, toggling the controls, advancing at the end, and resuming
 * after the screen is left.
 */
package com.telvoria.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.app.R;
import com.telvoria.filemanager.EditTextActivityTest;
import com.telvoria.rarsharp.RarFileManagerActivity;

import java.io.File;
import java.time.Duration;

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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * The video player driven from its screen. Robolectric's SurfaceView never creates its surface and
 * its MediaPlayer never reports a video size, so the test does both where a device would.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {
    /**
     * Duration in milliseconds given to every registered file, so each video shows as 0:10.
     */
    static final int LENGTH = 10_000;
    File folder;
    ActivityController<PlayVideoActivity> player;
    @Rule public TemporaryFolder temp = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        folder = temp.getRoot();
        // song.mp3 adds a non-video file to the folder; the assertions below show next and
        // previous moving only among a.mp4, b.3gp and c.mp4.
        for (String name : new String[] {"a.mp4", "b.3gp", "c.mp4", "song.mp3"}) {
            File file = new File(folder, name);
            file.createNewFile();
            // MediaInfo takes the duration and a preparation delay; a delay of 0 lets preparation
            // finish without advancing the clock.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new MediaInfo(LENGTH, 0));
        }
    }

    @After
    public void tearDown() {
        // Each test must assign player before this runs, since it is dereferenced without a check.
        player.pause().stop().destroy();
    }

    static void idle() {
        // Runs main-looper tasks that are already due, without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    PlayVideoActivity activity() {
        return player.get();
    }

    MediaPlayer mediaPlayer() {
        // Read by field name, so renaming the activity's mediaPlayer field breaks every test.
        return ReflectionHelpers.getField(activity(), "mediaPlayer");
    }

    void assertPlaying(String name) {
        assertEquals(DataSource.toDataSource(path(name)), shadowOf(mediaPlayer()).getDataSource());
        assertTrue(mediaPlayer().isPlaying());
    }

    /** The device's part: the surface appears when the screen shows. */
    void showSurface() {
        ShadowSurfaceView.FakeSurfaceHolder holder =
                shadowOf((SurfaceView) activity().findViewById(R.id.surface)).getFakeSurfaceHolder();
        // Each registered callback hears of the surface, as the real SurfaceView would tell them.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) callback.surfaceCreated(holder);
    }

    /** The decoder's part: it reads the video's size, then reports the player prepared. */
    void decoded() {
        // The 320 by 240 size is arbitrary; idle then runs the work the activity posts in
        // response.
        activity().onVideoSizeChanged(mediaPlayer(), 320, 240);
        idle();
    }

    void click(int id) {
        activity().findViewById(id).performClick();
    }

    static void touch(View view, float x) {
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point form a tap; y = 5 keeps it inside the view.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 5, 0));
    }

    String path(String name) {
        return new File(folder, name).getPath();
    }

    @Test
    public void listTapPlaysTheVideoAndTheControlsWork() throws Exception {
        // Runs the list's AsyncTask inline, so the folder's entries exist before the tap.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        RarFileManagerActivity list = EditTextActivityTest.openList(folder);
        EditTextActivityTest.tap(list.findViewById(R.id.listView1), "a.mp4");
        // The player is built from the list's own intent, so it opens with exactly the extras the
        // list sends.
        Intent open = shadowOf(list).getNextStartedActivity();
        player = Robolectric.buildActivity(PlayVideoActivity.class, open).setup();
        showSurface();
        decoded();
        assertPlaying("a.mp4");
        assertEquals("0:10", ((TextView) activity().findViewById(R.id.durationView)).getText().toString());

        click(R.id.playButton);
        assertFalse(mediaPlayer().isPlaying());
        click(R.id.playButton);
        assertTrue(mediaPlayer().isPlaying());

        // From a.mp4, previous wraps to c.mp4 and next from c.mp4 wraps back to a.mp4.
        click(R.id.rewindbutton);
        decoded();
        assertPlaying("c.mp4");
        click(R.id.forwadbutton);
        decoded();
        assertPlaying("a.mp4");
        click(R.id.forwadbutton);
        decoded();
        assertPlaying("b.3gp");

        SeekBar bar = activity().findViewById(R.id.seekToTimeBar);
        // Touches 70% of the way along the track inside the padding: 0.7 × 10,000 ms is 7,000 ms.
        touch(bar, bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * 0.7f);
        idle();
        // Within 100 ms: Robolectric moves its clock a frame whenever the screen redraws.
        assertEquals(7_000, mediaPlayer().getCurrentPosition(), 100);

        View controls = activity().findViewById(R.id.play_control_view);
        // A tap on the window hides the controls and a second tap shows them again.
        touch(activity().getWindow().getDecorView(), 10);
        assertEquals(View.INVISIBLE, controls.getVisibility());
        touch(activity().getWindow().getDecorView(), 10);
        assertEquals(View.VISIBLE, controls.getVisibility());
    }

    @Test
    public void theEndPlaysTheNextAndReturningResumesWhereItStopped() {
        player = Robolectric.buildActivity(PlayVideoActivity.class,
                new Intent().putExtra("PARAMETER_FILEPATH_STRING", path("b.3gp"))).setup();
        // The user leaves before the surface exists.
        player.pause().stop().restart().start().resume();
        showSurface();
        decoded();
        assertPlaying("b.3gp");

        // Advancing ten seconds reaches the end of b.3gp, and completion opens the next file.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(LENGTH));
        decoded();
        assertPlaying("c.mp4");

        // Four seconds into c.mp4, leaving the screen must pause, and returning must resume at
        // 4,000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        player.pause().stop();
        assertFalse(mediaPlayer().isPlaying());
        player.restart().start().resume();
        showSurface();
        // No size report follows here, since the same file resumes rather than a new one being
        // opened.
        idle();
        assertPlaying("c.mp4");
        assertEquals(4_000, mediaPlayer().getCurrentPosition(), 100);

        // The last video stops at its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(LENGTH));
        assertFalse(mediaPlayer().isPlaying());
        // c.mp4 is still the source, so the end of the last file does not wrap to the first.
        assertEquals(DataSource.toDataSource(path("c.mp4")), shadowOf(mediaPlayer()).getDataSource());
    }

    @Test
    public void returningToAPlayingVideoMovesTheTimeAgain() throws Exception {
        player = Robolectric.buildActivity(PlayVideoActivity.class,
                new Intent().putExtra("PARAMETER_FILEPATH_STRING", path("a.mp4"))).setup();
        showSurface();
        decoded();
        player.pause().stop().restart().start().resume();
        showSurface();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Thread.sleep(500);
        idle();
        // Three seconds of looper time must show as 0:03 after the return, so the current-time
        // display was updated again.
        assertEquals("0:03", ((TextView) activity().findViewById(R.id.currentTimeView)).getText().toString());
    }
}
