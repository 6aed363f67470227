/*
 * Stand-in for the MobileCore ad SDK, an ad service that is not rebuilt here: it shows nothing
 * and only counts the offer walls asked for.
 */
package com.ironsource.mobilcore;

import android.app.Activity;

public class MobileCore {

	public enum LOG_TYPE {
		DEBUG, PRODUCTION
	}

	public static int offerWallsShown = 0;

	public static void init(Activity activity, String devHash, LOG_TYPE logType) {
	}

	public static void showOfferWall(Activity activity, Object listener) {
		offerWallsShown++;
	}
}
