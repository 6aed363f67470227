/*
 * Starts the text or photo Facebook share activity from the given activity. The message and, for
 * photos, the image URL travel as intent extras under the two keys below.
 */
package taurus.facebook;

import android.app.Activity;
import android.content.Intent;

public class FacebookControler {

	public static String KEY_MESSAGE = "KEY_MESSAGE";
	public static String KEY_IMGURL = "KEY_IMGURL";

	public static void FacebookShareCall(Activity activity, String message) {
		Intent myIntent = new Intent(activity, ShareMessageFacebook.class);
		myIntent.putExtra(KEY_MESSAGE, message);
		activity.startActivity(myIntent);
	}

	public static void FacebookPhotoCall(Activity activity, String url,
			String message) {
		Intent myIntent = new Intent(activity, SharePhotoFacebook.class);
		myIntent.putExtra(KEY_IMGURL, url);
		myIntent.putExtra(KEY_MESSAGE, message);
		activity.startActivity(myIntent);
	}
}
