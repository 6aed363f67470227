package taurus.facebook;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.easy.facebook.android.apicall.GraphApi;

import java.io.InputStream;
import java.net.URL;

import taurus.action.R;
import taurus.customview.CustomToast;

/**
 * Signs in to Facebook and posts the photo with the message it was started with, then ends. The
 * photo is the bitmap handed over in the static field, or, without one, the image at the url.
 */
public class SharePhotoFacebook extends Activity {

	/**
	 * Set before this activity starts; while it is null, the photo is loaded from the url.
	 */
	public static Bitmap bitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_facebookshare_photo);
		final String url = getIntent().getStringExtra(
				FacebookControler.KEY_IMGURL);
		final String message = getIntent().getStringExtra(
				FacebookControler.KEY_MESSAGE);
		// Download and upload run off the UI thread; the result is shown back on it.
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean sent = false;
				try {
					if (bitmap == null) {
						InputStream is = new URL(url).openStream();
						bitmap = BitmapFactory.decodeStream(is);
						is.close();
					}
					GraphApi.login(SharePhotoFacebook.this).uploadPhoto(bitmap,
							message);
					// Reached only when both download and upload returned.
					sent = true;
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Copied to a final so the inner Runnable can read it.
				final boolean checkSendSuccess = sent;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						CustomToast.showRandom(SharePhotoFacebook.this,
								checkSendSuccess ? R.string.thanksharefb
										: R.string.errorsharefb);
						// Ends whether or not the post went through.
						finish();
					}
				});
			}
		}).start();
	}
}
