/*
 * Stand-in for the AdBuddiz ad SDK's delegate, an ad service that is not rebuilt here.
 */
package com.purplebrain.adbuddiz.sdk;

public interface AdBuddizDelegate {

	enum AdBuddizFailToDisplayCause {
		NO_MORE_AVAILABLE_ADS
	}

	void failToLoadAd(String publisherKey, AdBuddizFailToDisplayCause cause);
}
