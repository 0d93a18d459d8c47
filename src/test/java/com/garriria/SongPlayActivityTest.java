/*
 * Drives the song player under Robolectric, opened at playlist index 5 with every song registered
 * at 185000 ms. Tests reach the activity's MediaPlayer and InterstitialAd by reflection. They move
 * the main looper clock to drive the progress ticks and the delayed ad. The tests cover the shown
 * song, play and pause, seeking and buffering, completion, navigation and release on destroy.
 */
package com.garriria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SongPlayActivityTest {
	private ActivityController<SongPlay_Activity> controller;
	private SongPlay_Activity player;
	private MediaPlayer mediaPlayer;

	/**
	 * Each song's resource URI gets a duration of 185000 ms, which is 3 min 5 s, and no
	 * preparation delay.
	 */
	@Before
	public void open() {
		// The device's decoder would know each song's length.
		for (int song : SongPlay_Activity.song_playlist) {
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.garriria/" + song),
					new MediaInfo(185000, 0));
		}
		controller = Robolectric.buildActivity(SongPlay_Activity.class,
				new Intent().putExtra("position", 5)).setup();
		player = controller.get();
		mediaPlayer = ReflectionHelpers.getField(player, "mediaPlayer");
	}

	private String text(int id) {
		return ((TextView) player.findViewById(id)).getText().toString();
	}

	/**
	 * Resource id the drawable was created from, which tells the play and pause icons apart.
	 */
	private int image(int id) {
		return shadowOf(((ImageView) player.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private void idle(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	@Test
	public void showsTheChosenSong() {
		assertEquals(SongPlay_Activity.song_heading[5], text(R.id.text_heading));
		assertEquals("Psalm 107-1", text(R.id.text_songyrics));
		assertEquals(DataSource.toDataSource("android.resource://com.garriria/" + SongPlay_Activity.song_playlist[5]),
				shadowOf(mediaPlayer).getDataSource());
	}

	/**
	 * The end timer shows 185000 ms as 03.05, in minutes and seconds. Pausing must also leave an
	 * animation on the start timer.
	 */
	@Test
	public void playButtonTogglesPlayback() {
		player.findViewById(R.id.imgbtnplypause).performClick();
		assertTrue(mediaPlayer.isPlaying());
		assertEquals("03.05", text(R.id.xendtimer));
		assertEquals(R.drawable.pause_btn, image(R.id.imgbtnplypause));
		player.findViewById(R.id.imgbtnplypause).performClick();
		assertFalse(mediaPlayer.isPlaying());
		assertEquals(R.drawable.play_btn, image(R.id.imgbtnplypause));
		assertNotNull(player.findViewById(R.id.xstarttimer).getAnimation());
	}

	/**
	 * Worked through: playback starts at 74000 ms, and one idle second moves it to 75000, shown as
	 * 01.15. 75000 of 185000 is 40.5 percent, kept as 40. After the touch, 20 percent of 185000
	 * gives a seek to 37000 ms. The buffering listener is called directly with 60.
	 */
	@Test
	public void progressSeekAndBuffering() {
		SeekBar seekBar = player.findViewById(R.id.seekBar1);
		shadowOf(mediaPlayer).setCurrentPosition(74000);
		player.findViewById(R.id.imgbtnplypause).performClick();
		idle(1);
		assertEquals(40, seekBar.getProgress());
		assertEquals("01.15", text(R.id.xstarttimer));
		seekBar.setProgress(20);
		seekBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(37000, mediaPlayer.getCurrentPosition());
		MediaPlayer.OnBufferingUpdateListener buffering =
				ReflectionHelpers.getField(mediaPlayer, "mOnBufferingUpdateListener");
		buffering.onBufferingUpdate(mediaPlayer, 60);
		assertEquals(60, seekBar.getSecondaryProgress());
	}

	/**
	 * Completion restores the play icon while the ad is still loaded; within the next two seconds,
	 * show clears isLoaded, so the ad appears after a delay.
	 */
	@Test
	public void songEndShowsPlayThenTheInterstitial() {
		InterstitialAd interstitial = ReflectionHelpers.getField(player, "mInterstitial");
		player.findViewById(R.id.imgbtnplypause).performClick();
		shadowOf(mediaPlayer).invokeCompletionListener();
		assertEquals(R.drawable.play_btn, image(R.id.imgbtnplypause));
		assertTrue(interstitial.isLoaded());
		idle(2);
		assertFalse(interstitial.isLoaded());
	}

	@Test
	public void homeAndAboutButtons() {
		player.findViewById(R.id.about_uspla).performClick();
		assertEquals(About_Activity.class.getName(),
				shadowOf(player).getNextStartedActivity().getComponent().getClassName());
		player.findViewById(R.id.ximgvwHome).performClick();
		assertTrue(player.isFinishing());
	}

	/**
	 * The three taps leave the song playing at destroy. The player must then be in END, the
	 * released state, and 600 idle seconds must not call show.
	 */
	@Test
	public void leavingReleasesThePlayer() {
		InterstitialAd interstitial = ReflectionHelpers.getField(player, "mInterstitial");
		// Play, pause and play again within a second: no earlier tick may outlive the player.
		for (int tap = 0; tap < 3; tap++) {
			player.findViewById(R.id.imgbtnplypause).performClick();
		}
		controller.pause().stop().destroy();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(mediaPlayer).getState());
		// Nothing runs against the released player, and a player screen that is gone shows no ads.
		idle(600);
		assertTrue(interstitial.isLoaded());
	}
}
