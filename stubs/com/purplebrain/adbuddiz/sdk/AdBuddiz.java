/*
 * Stand-in for the AdBuddiz ad SDK, an ad service that is not rebuilt here. No ad is ever cached,
 * so showAd tells the delegate that it failed.
 */
package com.purplebrain.adbuddiz.sdk;

import android.app.Activity;

public class AdBuddiz {

	private static final AdBuddiz instance = new AdBuddiz();
	private AdBuddizDelegate delegate;

	public static AdBuddiz getInstance() {
		return instance;
	}

	public void cacheAds(Activity activity) {
	}

	public void setDelegate(AdBuddizDelegate delegate) {
		this.delegate = delegate;
	}

	public void onStart(Activity activity) {
	}

	public void showAd() {
		if (delegate != null)
			delegate.failToLoadAd("",
					AdBuddizDelegate.AdBuddizFailToDisplayCause.NO_MORE_AVAILABLE_ADS);
	}
}
