// Stand-in for Google's Mobile Ads SDK (not the real library): no ad ever loads, so no callback fires.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClosed() {
	}
}
