/*
 * Plays one bundled song chosen by the "position" extra and shows its heading and lyrics, all
 * taken from parallel static arrays. The audio is prepared on creation but starts only when the
 * play button is tapped. Each tap toggles play and pause, and while the song plays, a
 * once-per-second chain moves the seek bar and the elapsed-time label. Touching the seek bar jumps
 * playback, but only while it plays. When the song ends, and each time the screen pauses, an
 * interstitial attempt is scheduled; onDestroy releases the player and drops pending ticks and ad
 * posts.
 */
package com.garriria;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class SongPlay_Activity extends Activity {
	/**
	 * The three arrays are parallel: index i in each is the same song and the same tile in the
	 * home grid, so all must keep sixteen entries in one order.
	 */
	public static String[] song_heading = {
		"Bible Memory Verse Song\t",
		"Psalm 56- 3-4 - ",
		"John 15-5 ",
		"Romans 5-1 ",
		"The Hip Hop Version James 1-19",
		"Psalm 107-1",
		"Psalm 119-11",
		"Deuteronomy 6-5 ",
		"Proverbs 19-20 ",
		"Fruit of the Spirit ",
		"Awana Books of Bible",
		"John 1-1-2 - ",
		"Psalm 107-1",
		"Psalm 119-11",
		"Psalm 107-1- ",
		"Verses System Romans 3-23 & Romans 6-23"
	};
	/**
	 * Each entry goes through Html.fromHtml and is flattened to text, so tags and entities are
	 * interpreted and only the resulting plain text is shown.
	 */
	public static String[] song_lyrics = {
			"Bible Memory Verse Song\t",
			"Psalm 56- 3-4 - ",
			"John 15-5 ",
			"Romans 5-1 ",
			"The Hip Hop Version James 1-19",
			"Psalm 107-1",
			"Psalm 119-11",
			"Deuteronomy 6-5 ",
			"Proverbs 19-20 ",
			"Fruit of the Spirit ",
			"Awana Books of Bible",
			"John 1-1-2 - ",
			"Psalm 107-1",
			"Psalm 119-11",
			"Psalm 107-1- ",
			"Verses System Romans 3-23 & Romans 6-23"
		};
	public static int[] song_playlist = {
			R.raw.a1biblememoryversesong,
			R.raw.a2psalm,
			R.raw.a3john,
			R.raw.a4romans,
			R.raw.a5thehiphopversionjames,
			R.raw.a6psalm,
			R.raw.a7psalm,
			R.raw.a8deuteronomy,
			R.raw.a9proverbs,
			R.raw.a10fruitofthespirit,
			R.raw.a11awanabooksofbible,
			R.raw.a12john,
			R.raw.a13psalm,
			R.raw.a14psalm,
			R.raw.a15psalm,
			R.raw.a16systemromans
		};
	

	int position;
	SeekBar seekbar;
	TextView txttitle, txtsong, txtstarttime, txtendtime;
	ImageView imgplay, imgabout, imghome, imgdownload;
	private MediaPlayer mediaPlayer;
	/**
	 * Zero until the first play tap sets it from getDuration; the seek and progress math assume
	 * that tap has already happened.
	 */
	private int mediaFileLengthInMilliseconds;
	/**
	 * Runs the seek bar ticks. It is kept apart from h, which runs the ad cycle, so removing one
	 * chain leaves the other alone.
	 */
	private final Handler handler = new Handler();
	private AdView mAdView;
	private InterstitialAd mInterstitial;
	Runnable notification;
private Handler h = new Handler();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.songplay_activity);
		mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		// -------------------------------Interstitial------------------------------//
		// Initialize the Interstitial Ad
		mInterstitial = new InterstitialAd(this);
		// Set the adUnitId (defined in values/strings.xml)
		mInterstitial.setAdUnitId(this.getResources().getString(R.string.admob_publisher_interstitial_id));
		// Load the Interstitial Ad
		AdRequest adRequest1 = new AdRequest.Builder().build();
		mInterstitial.loadAd(adRequest1);
		// -----------------------------------------------------------------------//
		txttitle = (TextView) findViewById(R.id.text_heading);
		txtsong = (TextView) findViewById(R.id.text_songyrics);
		txtstarttime = (TextView) findViewById(R.id.xstarttimer);
		txtendtime = (TextView) findViewById(R.id.xendtimer);
		seekbar = (SeekBar) findViewById(R.id.seekBar1);
		imgplay = (ImageView) findViewById(R.id.imgbtnplypause);
		imgabout = (ImageView) findViewById(R.id.about_uspla);
		imghome = (ImageView) findViewById(R.id.ximgvwHome);
		Intent i = getIntent();
		// The index must lie from 0 to 15 to fit the arrays below.
		position = i.getExtras().getInt("position");
		txttitle.setText(song_heading[position]);
		String formattedString = Html.fromHtml(song_lyrics[position]).toString();
		txtsong.setText(formattedString);
		// create loads and prepares the raw audio synchronously, so start can be called right away
		// on the first tap.
		mediaPlayer = MediaPlayer.create(this, song_playlist[position]);
		// Only installs the play button's listener; nothing plays until the button is tapped.
		play();
		imgabout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intentabo = new Intent(getApplicationContext(),
						About_Activity.class);
				startActivity(intentabo);
			}
		});
		imghome.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses the default back handling, which ends this screen and returns to the one
				// below it.
				onBackPressed();
			}
		});
		seekbar.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View view, MotionEvent event) {
				// Seeks only while playing, so touches before the first tap (when the length is
				// still zero) or while paused move just the bar. The progress read here is from
				// before the bar handles this touch. Example: a length of 185000 ms gives 1850 ms
				// per percent, so progress 40 seeks to 74000 ms. Returning false lets the SeekBar
				// process the touch as well.
				if (mediaPlayer.isPlaying()) {
					SeekBar sb = (SeekBar) view;
					int playPositionInMilliseconds = (mediaFileLengthInMilliseconds / 100)
							* sb.getProgress();
					mediaPlayer.seekTo(playPositionInMilliseconds);
				}
				return false;
			}
		});
		mediaPlayer.setOnBufferingUpdateListener(new OnBufferingUpdateListener() {
			public void onBufferingUpdate(MediaPlayer mp, int percent) {
				seekbar.setSecondaryProgress(percent);
			}
		});
		mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {
				imgplay.setImageResource(R.drawable.play_btn);
				// Two seconds after the song ends, the interstitial cycle starts: the ad is shown
				// if loaded, then tried again every ten minutes.
				h.postDelayed(myRunnable, 2000);
			}
		});
	}
	public void play() {
		imgplay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The duration is read on every tap. Example: 185000 ms gives 185 % 60 = 5 seconds
				// and 3 minutes, shown as "03.05".
				mediaFileLengthInMilliseconds = mediaPlayer.getDuration();
				int seconds = (mediaFileLengthInMilliseconds / 1000) % 60;
				int minutes = (mediaFileLengthInMilliseconds / (1000*60)) % 60;
				String time="0" + minutes + "." + pad(seconds);
				txtendtime.setText(time);
				// Starting clears the blinking on the elapsed-time label; pausing makes the label
				// blink by fading it in from invisible every 100 ms, repeating until cleared.
				if (!mediaPlayer.isPlaying()) {
					mediaPlayer.start();
					imgplay.setImageResource(R.drawable.pause_btn);
					txtstarttime.clearAnimation();
				} else {
					mediaPlayer.pause();
					Animation anim = new AlphaAnimation(0.0f, 1.0f);
					anim.setDuration(100); // You can manage the blinking time
											// with this parameter
					anim.setStartOffset(20);
					anim.setRepeatCount(Animation.INFINITE);
					txtstarttime.startAnimation(anim);
					imgplay.setImageResource(R.drawable.play_btn);
				}
				// Called after the toggle: if the song is now playing it starts the tick chain,
				// and if paused it just updates the bar once.
				primarySeekBarProgressUpdater();
			}
		});
	}
	private void primarySeekBarProgressUpdater() {
		// Float division keeps the ratio from truncating to zero. Example: 92500 of 185000 ms
		// gives 0.5, times 100 is 50 percent.
		seekbar.setProgress((int) (((float) mediaPlayer
				.getCurrentPosition()
				/ mediaFileLengthInMilliseconds) * 100)); // This math
															// construction
															// give a
															// percentage of
															// "was playing"/"song
															// length"
		if (mediaPlayer.isPlaying()) {
			// Each tick updates the bar and, through the call above, posts the next tick only
			// while still playing. Pausing or finishing ends the chain. A tick still pending from a
			// play tapped within a second of pausing is dropped, so only one chain runs.
			handler.removeCallbacks(notification);
			notification = new Runnable() {
				public void run() {
					primarySeekBarProgressUpdater();
					// The elapsed label uses the same minutes.seconds format as the total, so
					// 61000 ms becomes "01.01".
					int elapsed = mediaPlayer.getCurrentPosition();
					int elapsedSeconds = (elapsed / 1000) % 60;
					int elapsedMinutes = (elapsed / (1000*60)) % 60;
					String elapsedTime="0"+elapsedMinutes+"."+pad(elapsedSeconds);
					txtstarttime.setText(elapsedTime);
				}
			};
			handler.postDelayed(notification, 1000);
		}
	}
	/**
	 * Pads the seconds to two digits: 5 gives "05", and 42 stays "42".
	 */
	private Object pad(int seconds) {
		if (seconds >= 10)
			return String.valueOf(seconds);
		else
			return "0" + String.valueOf(seconds);
	}
	/**
	 * Shows the interstitial if loaded and reposts itself every ten minutes. Each postDelayed call
	 * starts its own chain, so song completion and every onPause can add another one.
	 */
	private Runnable myRunnable = new Runnable() {
		@Override
		public void run() {
			if (mInterstitial.isLoaded()) {
				mInterstitial.show();
			}
			h.postDelayed(myRunnable, 600000);
		}
	};
	@Override
	public void onPause() {
		super.onPause();
		// Each time the screen leaves the foreground, an ad attempt is queued six minutes (360000
		// ms) later, whether or not a cycle is already pending.
		h.postDelayed(myRunnable, 360000);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stopping and releasing frees the player. Removing the pending tick right after keeps a
		// queued tick from running against the released, nulled player.
		mediaPlayer.stop();
		mediaPlayer.release();
		mediaPlayer = null;
		handler.removeCallbacks(notification);
		// The interstitial cycle ends with the screen.
		h.removeCallbacks(myRunnable);
	}
}
