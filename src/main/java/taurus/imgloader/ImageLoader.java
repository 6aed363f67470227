package taurus.imgloader;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import taurus.funtion.Internet;

/**
 * Loads images from urls off the UI thread, scaled down to about the size asked for, and keeps
 * them in memory. An ImageView shows the last url asked for it.
 */
public class ImageLoader {

	/**
	 * Shared by all loaders and keyed by url and size, since one url scaled to two sizes gives two
	 * bitmaps. Entries are never removed.
	 */
	private static final Map<String, Bitmap> cache = Collections
			.synchronizedMap(new HashMap<String, Bitmap>());
	/**
	 * At most three downloads run at once; more wait in the queue.
	 */
	private static final ExecutorService executor = Executors
			.newFixedThreadPool(3);
	/**
	 * Weak keys let a dropped ImageView be collected; the value is the last url asked for it.
	 */
	private final Map<ImageView, String> imageViews = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());
	private Activity mActivity;

	public ImageLoader(Activity mActivity) {
		this.mActivity = mActivity;
	}

	public void DisplayImage(final ImageView imageView, final String url,
			final int size) {
		// Recorded first, so a slower earlier load cannot replace this image.
		imageViews.put(imageView, url);
		Bitmap bitmap = cache.get(url + "#" + size);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		executor.submit(new Runnable() {
			@Override
			public void run() {
				final Bitmap loaded = load(url, size);
				// A failed load leaves the view as it was.
				if (loaded == null)
					return;
				cache.put(url + "#" + size, loaded);
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// A recycled row may have asked for another url since.
						if (url.equals(imageViews.get(imageView)))
							imageView.setImageBitmap(loaded);
					}
				});
			}
		});
	}

	/**
	 * Fetches the image once, reads its bounds, then decodes its pixels at the largest
	 * power-of-two reduction that stays at least size wide and high.
	 */
	private Bitmap load(String url, int size) {
		try {
			byte[] data = Internet.fetch(url);
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(data, 0, data.length, o);
			int scale = 1;
			// For 1000x800 at size 48, scale 16 gives 62x50; 32 would give 31x25, below 48.
			while (o.outWidth / scale / 2 >= size
					&& o.outHeight / scale / 2 >= size) {
				scale *= 2;
			}
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			return BitmapFactory.decodeByteArray(data, 0, data.length, o2);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
