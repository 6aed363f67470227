/*
 * Goes through the ads that the app center keeps for this app and sends the launcher's install
 * shortcut broadcast for each shortcut ad. The broadcast carries a view intent on the ad's market
 * url, the ad's first name and, if it loads, its shortcut icon. A flag per ad id in SharePref
 * keeps each broadcast from being repeated.
 */
package taurus.advertiser;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;
import java.net.URL;

import taurus.bean.ObjAdsApp;
import taurus.bean.ObjMenuAppCenter;
import taurus.sharepref.SharePref;

/**
 * Puts a home-screen shortcut to the store page of each ad marked isShortcut, once for each ad.
 */
public class IconCreater {

	public static void init(Activity mActivity, ObjMenuAppCenter appCenter) {
		SharePref pref = new SharePref(mActivity);
		for (ObjAdsApp ads : appCenter.getListAdsApp(mActivity)) {
			// For an ad with id 7, the flag key is KEY_SHORTCUT_7.
			String key = "KEY_SHORTCUT_" + ads.getId();
			if (!ads.isShortcut() || pref.getBoolean(key, false))
				continue;
			Intent shortcutIntent = new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id=" + ads.getPackageName()));
			Intent intent = new Intent(
					"com.android.launcher.action.INSTALL_SHORTCUT");
			intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
			intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, ads.getName1());
			Bitmap icon = loadIcon(ads.getIconShortcut());
			// A failed load returns null, and the shortcut is then sent without an icon.
			if (icon != null)
				intent.putExtra(Intent.EXTRA_SHORTCUT_ICON, icon);
			mActivity.sendBroadcast(intent);
			pref.set(key, true);
		}
	}

	private static Bitmap loadIcon(String url) {
		try {
			InputStream is = new URL(url).openStream();
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			is.close();
			return bitmap;
		} catch (Exception e) {
			return null;
		}
	}
}
