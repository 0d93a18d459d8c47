/*
 * Drives the home screen under Robolectric, with a fully set-up MainActivity for each test. The
 * tests check the tile grid and its sizing, the tile and button launches, the back-key quit dialog
 * with its rate fallback, and the timed interstitial. Started intents are read from the shadow's
 * queue. Each dialog click is followed by draining the main looper, so posted work has run before
 * the assertions.
 */
package com.garriria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * The share text must end with this path under https, and the rate fallback must open it under
	 * http.
	 */
	private static final String STORE = "play.google.com/store/apps/details?id=com.garriria";
	/**
	 * JUnit makes a new test object for each test method, so every test gets a fresh activity that
	 * setupActivity has already laid out, which gives the grid a real width.
	 */
	private final MainActivity home = Robolectric.setupActivity(MainActivity.class);

	/**
	 * Pops the next started intent and reports an explicit one by its target class and an implicit
	 * one by its data URI; if nothing was started, the call fails.
	 */
	private String nextStarted() {
		Intent next = shadowOf(home).getNextStartedActivity();
		return next.getComponent() != null ? next.getComponent().getClassName() : next.getDataString();
	}

	/**
	 * The trailing tab is part of the expected first title. A null convertView makes getView
	 * inflate a fresh tile, whose image must hold the item's very bitmap instance.
	 */
	@Test
	public void gridShowsSixteenTilesInOrder() {
		GridView grid = home.findViewById(R.id.gridview);
		GridAdapter_Activity adapter = (GridAdapter_Activity) grid.getAdapter();
		assertEquals(16, adapter.getCount());
		GridItem_Activity first = adapter.getItem(0);
		assertNotNull(first.image);
		assertEquals("Bible Memory Verse Song\t", first.title);
		assertEquals("Verses System Romans 3-23 & Romans 6-23", adapter.getItem(15).title);
		View tile = adapter.getView(0, null, grid);
		ImageView image = tile.findViewById(R.id.item_image);
		assertSame(first.image, ((BitmapDrawable) image.getDrawable()).getBitmap());
		assertEquals(first.title, ((TextView) tile.findViewById(R.id.item_title)).getText().toString());
	}

	/**
	 * An activity that is created but never laid out has a grid of width 0, and a layout pass at
	 * that width must leave the column count at 0. Example for the sized grid: width 480, size 100
	 * and spacing 20 give 480 / 120 = 4 columns and a tile height of 480 / 4 - 20 = 100.
	 */
	@Test
	public void gridSizesTilesOnceItHasAWidth() {
		MainActivity unsized = Robolectric.buildActivity(MainActivity.class).create().get();
		unsized.gridlsv.getViewTreeObserver().dispatchOnGlobalLayout();
		assertEquals(0, unsized.adapter.getNumColumns());
		GridView grid = home.findViewById(R.id.gridview);
		int width = grid.getWidth();
		int size = home.getResources().getDimensionPixelSize(R.dimen.photo_size);
		int spacing = home.getResources().getDimensionPixelSize(R.dimen.photo_spacing);
		int columns = width / (size + spacing);
		assertTrue(columns > 0);
		assertEquals(columns, home.adapter.getNumColumns());
		assertEquals(width / columns - spacing, home.adapter.getView(0, null, grid).getLayoutParams().height);
	}

	/**
	 * The click passes no view, and position 3 must arrive as the position extra.
	 */
	@Test
	public void tileClickOpensThatSong() {
		GridView grid = home.findViewById(R.id.gridview);
		grid.performItemClick(null, 3, 3);
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(SongPlay_Activity.class.getName(), next.getComponent().getClassName());
		assertEquals(3, next.getIntExtra("position", -1));
	}

	@Test
	public void aboutAndShareButtons() {
		home.findViewById(R.id.about_us).performClick();
		assertEquals(About_Activity.class.getName(), nextStarted());
		home.findViewById(R.id.shareimg).performClick();
		Intent share = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://" + STORE));
	}

	private void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Back must be consumed and leave an alert dialog; the latest dialog the shadow recorded is
	 * returned.
	 */
	private AlertDialog pressBack() {
		assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * The negative button rates the app instead of quitting, so the activity keeps running; only
	 * the positive button finishes it.
	 */
	@Test
	public void backAsksBeforeQuitting() {
		assertFalse(home.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		AlertDialog dialog = pressBack();
		assertEquals(home.getString(R.string.app_name), shadowOf(dialog).getTitle().toString());
		assertEquals("Are You Sure You Want To Quit?", shadowOf(dialog).getMessage().toString());
		click(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertEquals("market://details?id=com.garriria", nextStarted());
		assertFalse(home.isFinishing());
		click(pressBack(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(home.isFinishing());
	}

	/**
	 * With checkActivities on, starting an intent that no activity resolves throws. Only the http
	 * page resolves, so the market URI fails and the http page must be opened instead.
	 */
	@Test
	public void rateFallsBackToTheWebStore() {
		shadowOf(home.getApplication()).checkActivities(true);
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		shadowOf(home.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + STORE)), browser);
		click(pressBack(), DialogInterface.BUTTON_NEGATIVE);
		assertEquals("http://" + STORE, nextStarted());
	}

	/**
	 * show clears isLoaded, so false means an ad was shown. The reload followed by ten more
	 * minutes proves the home timer repeats instead of firing once.
	 */
	@Test
	public void interstitialIsShownEveryTenMinutes() {
		InterstitialAd interstitial = ReflectionHelpers.getField(home, "mInterstitial");
		ActivityController<MainActivity> left = Robolectric.buildActivity(MainActivity.class).setup();
		InterstitialAd leftInterstitial = ReflectionHelpers.getField(left.get(), "mInterstitial");
		left.pause().stop().destroy();
		assertTrue(interstitial.isLoaded());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
		assertFalse(interstitial.isLoaded());
		// A home screen that is gone shows no more ads.
		assertTrue(leftInterstitial.isLoaded());
		interstitial.loadAd(null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
		assertFalse(interstitial.isLoaded());
	}
}
