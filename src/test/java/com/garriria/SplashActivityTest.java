/*
 * Checks that the splash starts the home screen and finishes after its wait, and that the about
 * screen shows its layout.
 */
package com.garriria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
	/**
	 * The test sleeps 2.5 s of wall time before draining the main looper, so the splash's wait
	 * must end within that time.
	 */
	@Test
	public void splashOpensHomeAfterItsWait() throws Exception {
		Activity splash = Robolectric.setupActivity(Splash_Activity.class);
		Thread.sleep(2500);
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	/**
	 * The first child of the content frame is the about layout's root, a TextView holding the app
	 * name.
	 */
	@Test
	public void aboutShowsItsLayout() {
		Activity about = Robolectric.setupActivity(About_Activity.class);
		TextView content = (TextView) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(about.getString(R.string.app_name), content.getText().toString());
	}
}
