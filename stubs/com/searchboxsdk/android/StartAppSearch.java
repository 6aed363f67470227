/*
 * Stand-in for the StartApp search box SDK, an ad service that is not rebuilt here: it does
 * nothing.
 */
package com.searchboxsdk.android;

import android.app.Activity;

public class StartAppSearch {

	public static void init(Activity activity) {
	}
}
