// Stand-in for Google's Mobile Ads SDK (not the real library): no ad ever loads, so isLoaded() is
// false and the screens that check it close at once on Back.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
	}

	public void loadAd(AdRequest request) {
	}

	public boolean isLoaded() {
		return false;
	}

	/** Nothing is loaded, so there is nothing to show. */
	public void show() {
	}
}
