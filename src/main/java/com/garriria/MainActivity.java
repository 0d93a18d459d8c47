/*
 * Builds the home screen: a banner ad, a repeating interstitial, and a grid of sixteen song tiles
 * whose column count and tile height are fitted to the grid's width during layout. Tapping a tile
 * opens the player with the tile's index as the "position" extra, so tile order must match the
 * arrays the player indexes. Two icons open the about screen or a plain-text share sheet. The back
 * key is intercepted to ask before quitting, and the dialog also offers the app's store page.
 */
package com.garriria;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Timer;

public class MainActivity extends Activity {
	GridView gridlsv;
	ArrayList<GridItem_Activity> gridArray = new ArrayList<GridItem_Activity>();
	GridAdapter_Activity adapter;
	ImageView imgabout,imgshare;
	Timer t = new Timer();
	private AdView mAdView;
	private InterstitialAd mInterstitial;
	/**
	 * Main-thread handler that drives the interstitial cycle; onDestroy removes its pending posts.
	 */
	private Handler h = new Handler();
	// Shows the interstitial if ready and reschedules itself every ten minutes
	private Runnable myRunnable = new Runnable() {
		@Override
		public void run() {
			if (mInterstitial.isLoaded()) {
				mInterstitial.show();
			}
			h.postDelayed(myRunnable, 600000);
		}
	};
	@SuppressWarnings("static-access")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature must be requested before setContentView installs the layout, or the
		// framework rejects the request.
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainscreen_activity);
		mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		//-------------------------------Interstitial----------------------------------//
		mInterstitial = new InterstitialAd(this);
		mInterstitial.setAdUnitId(this.getResources().getString(R.string.admob_publisher_interstitial_id));
		AdRequest adRequest1 = new AdRequest.Builder().build();
		mInterstitial.loadAd(adRequest1);
		// The first interstitial attempt comes ten minutes (600000 ms) after creation; if the ad
		// has not loaded by then, the runnable just waits another ten minutes.
		h.postDelayed(myRunnable, 600000);
		//-----------------------------------------------------------------------------//
		Bitmap  Icon1 = BitmapFactory.decodeResource(this.getResources(), R.drawable.a1biblememoryversesong);
		Bitmap  Icon2 = BitmapFactory.decodeResource(this.getResources(), R.drawable.a2psalm);
		Bitmap  Icon3 = BitmapFactory.decodeResource(this.getResources(), R.drawable.a3john);
		Bitmap  Icon4 = BitmapFactory.decodeResource(this.getResources(), R.drawable.a4romans);
		Bitmap  Icon5 = BitmapFactory.decodeResource(this.getResources(), R.drawable.a5thehiphopversionjames);
		Bitmap  Icon6 = BitmapFactory.decodeResource(this.getResources(), R.drawable.a6psalm);
		Bitmap  Icon7 = BitmapFactory.decodeResource(this.getResources(), R.drawable.a7psalm);
		Bitmap  Icon8 = BitmapFactory.decodeResource(this.getResources(), R.drawable.a8deuteronomy);
		Bitmap  Icon9 = BitmapFactory.decodeResource(this.getResources(), R.drawable.a9proverbs);
		Bitmap  Icon10 = BitmapFactory.decodeResource(this.getResources(), R.drawable.a10fruitofthespirit);
		Bitmap  Icon11 = BitmapFactory.decodeResource(this.getResources(), R.drawable.a11awanabooksofbible);
		Bitmap  Icon12 = BitmapFactory.decodeResource(this.getResources(), R.drawable.a12john);
		Bitmap  Icon13 = BitmapFactory.decodeResource(this.getResources(), R.drawable.a13psalm);
		Bitmap  Icon14 = BitmapFactory.decodeResource(this.getResources(), R.drawable.a14psalm);
		Bitmap  Icon15 = BitmapFactory.decodeResource(this.getResources(), R.drawable.a15psalm);
		Bitmap  Icon16 = BitmapFactory.decodeResource(this.getResources(), R.drawable.a16systemromans);
		// List order fixes each tile's position, which the player uses as an index into its
		// heading, lyric and audio arrays, so entries here and there must stay in step.
		gridArray.add(new GridItem_Activity(Icon1,"Bible Memory Verse Song\t"));
		gridArray.add(new GridItem_Activity(Icon2, "Psalm 56- 3-4 - "));
		gridArray.add(new GridItem_Activity(Icon3,"John 15-5 "));
		gridArray.add(new GridItem_Activity(Icon4,"Romans 5-1 "));
		gridArray.add(new GridItem_Activity(Icon5,"The Hip Hop Version James 1-19"));
		gridArray.add(new GridItem_Activity(Icon6,"Psalm 107-1"));
		gridArray.add(new GridItem_Activity(Icon7,"Psalm 119-11"));
		gridArray.add(new GridItem_Activity(Icon8,"Deuteronomy 6-5 "));
		gridArray.add(new GridItem_Activity(Icon9,"Proverbs 19-20 "));
		gridArray.add(new GridItem_Activity(Icon10,"Fruit of the Spirit "));
		gridArray.add(new GridItem_Activity(Icon11,"Awana Books of Bible"));
		gridArray.add(new GridItem_Activity(Icon12,"John 1-1-2 - "));
		gridArray.add(new GridItem_Activity(Icon13,"Psalm 107-1"));
		gridArray.add(new GridItem_Activity(Icon14,"Psalm 119-11"));
		gridArray.add(new GridItem_Activity(Icon15,"Psalm 107-1- "));
		gridArray.add(new GridItem_Activity(Icon16,"Verses System Romans 3-23 & Romans 6-23"));
		gridlsv = (GridView) findViewById(R.id.gridview);
		imgabout = (ImageView) findViewById(R.id.about_us);
		imgshare = (ImageView) findViewById(R.id.shareimg);
		adapter = new GridAdapter_Activity(this, R.layout.gridphoto_item, gridArray);
		gridlsv.setAdapter(adapter);
		// Pixel sizes read from dimension resources, already scaled for the device density, and
		// used by the layout listener below.
		mPhotoSize = this.getResources().getDimensionPixelSize(R.dimen.photo_size);
		mPhotoSpacing = this.getResources().getDimensionPixelSize(R.dimen.photo_spacing);
		gridlsv.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						// Global layout fires on every layout pass. Fitting runs only while the
						// adapter reports zero columns, and nothing is set when the grid is
						// narrower than one tile plus spacing, so a later pass tries again.
						if (adapter.getNumColumns() == 0) {
							final int numColumns = (int) Math.floor(gridlsv
									.getWidth()
									/ (mPhotoSize + mPhotoSpacing));
							// Example: width 1080 px with size 300 and spacing 20 gives 1080 / 320
							// = 3 columns (integer division already truncates), each 1080 / 3 - 20
							// = 340 px, which becomes the tile height.
							if (numColumns > 0) {
								final int columnWidth = (gridlsv
										.getWidth() / numColumns)
										- mPhotoSpacing;

								adapter.setNumColumns(numColumns);
								adapter.setItemHeight(columnWidth);
							}
						}
					}
				});
		gridlsv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Intent intentplay = new Intent(getApplicationContext(),
						SongPlay_Activity.class);
				// The tile index, 0 to 15, goes to the player, which reads it with getInt under
				// the same key.
				intentplay.putExtra("position", position);
				Log.e("position", "" + position);
				startActivity(intentplay);
			}
		});
		imgabout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intentabout = new Intent(getApplicationContext(),
						About_Activity.class);
				startActivity(intentabout);

			}
		});
		imgshare.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				// Shares plain text with a store link built from this app's package name; the
				// system lets the user pick the receiving app.
				sendIntent
						.putExtra(
								Intent.EXTRA_TEXT,
								"I Would Like to Share With You.You Can Download This Application from PlayStore \n https://play.google.com/store/apps/details?id="
										+ getPackageName());
				sendIntent.setType("text/plain");
				startActivity(sendIntent);

			}
		});

	}

	private int mPhotoSize, mPhotoSpacing;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean handled = false;

		// Back is consumed by returning true, so the screen stays open until the dialog's Yes
		// button finishes it; other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog.Builder alert = new AlertDialog.Builder(this);

			alert.setTitle(getString(R.string.app_name));
			alert.setIcon(R.drawable.app_icon);
			alert.setMessage("Are You Sure You Want To Quit?");
			alert.setPositiveButton("Yes",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							// Cancels the Timer before closing; finish then leads to onDestroy,
							// which cancels it again, and a second cancel on a Timer has no
							// effect.
							t.cancel();
							finish();
						}
					});
			alert.setNegativeButton("Rate App",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

							final String packageName = getPackageName();
							// Tries the store app's market scheme first; if no app handles it,
							// startActivity throws ActivityNotFoundException and the same details
							// page opens as a web URL instead.
							try {
								startActivity(new Intent(Intent.ACTION_VIEW,
										Uri.parse("market://details?id="
												+ packageName)));
							} catch (ActivityNotFoundException anfe) {
								startActivity(new Intent(
										Intent.ACTION_VIEW,
										Uri.parse("http://play.google.com/store/apps/details?id="
												+ packageName)));
							}

						}
					});
			// Pressing back again while the dialog is shown dismisses it and leaves the home
			// screen open.
			alert.show();

			handled = true;
		} else {

			handled = super.onKeyDown(keyCode, event);

		}

		return handled;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The Timer's thread and the interstitial cycle end with the screen, also when it is left
		// without "Yes".
		t.cancel();
		h.removeCallbacks(myRunnable);
	}
}
