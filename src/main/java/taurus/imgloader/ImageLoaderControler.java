package taurus.imgloader;

import android.app.Activity;
import android.widget.ImageView;

/**
 * One ImageLoader shared by the rows of a list.
 */
public class ImageLoaderControler {

	private ImageLoader imageLoader;

	public ImageLoaderControler(Activity mActivity) {
		imageLoader = new ImageLoader(mActivity);
	}

	public void setImageLoader(ImageView imageView, String url, int size) {
		// size is the edge in pixels the image is scaled down toward.
		imageLoader.DisplayImage(imageView, url, size);
	}
}
