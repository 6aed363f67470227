/*
 * Network helpers: one asks the connectivity service whether a network is up, and the other
 * downloads a url's whole body into memory.
 */
package taurus.funtion;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Internet {

	/**
	 * True while the active network is connected.
	 */
	public static boolean hasConnection(Context mContext) {
		ConnectivityManager cm = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network gives null, which counts as offline.
		return info != null && info.isConnected();
	}

	/**
	 * The body of a GET on the url. Errors are thrown to the caller.
	 */
	public static byte[] fetch(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url)
				.openConnection();
		// Connecting and reading each give up after 10 seconds and throw, and fetch passes the
		// error on.
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		try {
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = is.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			is.close();
			return out.toByteArray();
		} finally {
			// Runs on success and on error alike, releasing the connection.
			conn.disconnect();
		}
	}
}
