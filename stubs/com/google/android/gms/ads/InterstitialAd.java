// Stand-in for the ad service's interstitial: no registry serves it, no ad network is reached and
// show displays nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
		loaded = true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	// Uses the loaded ad up; a new loadAd is needed before the next show.
	public void show() {
		loaded = false;
	}
}
