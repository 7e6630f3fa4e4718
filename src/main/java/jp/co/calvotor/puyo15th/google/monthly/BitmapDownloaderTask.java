/*
 * Fetches one image over HTTP on the AsyncTask background thread and decodes it into a Bitmap,
 * using only the first URL passed to execute.
 */
package jp.co.calvotor.puyo15th.google.monthly;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 画像ダウンロード
 *
 * Loads the news image. Any failure (network, timeout, not 200, not an image) gives null.
 */
public class BitmapDownloaderTask extends AsyncTask<URL, Void, Bitmap> {

	private static final int CONNECT_TIMEOUT = 10000;
	private static final int READ_TIMEOUT = 15000;

	public BitmapDownloaderTask(Activity activity) {
	}

	@Override
	protected Bitmap doInBackground(URL... urls) {
		HttpURLConnection con = null;
		try {
			// With no URL given, urls[0] throws and the catch turns that into null.
			con = (HttpURLConnection) urls[0].openConnection();
			con.setConnectTimeout(CONNECT_TIMEOUT);
			con.setReadTimeout(READ_TIMEOUT);
			if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream is = con.getInputStream();
			try {
				return BitmapFactory.decodeStream(is);
			} finally {
				// The stream is closed before the finally below disconnects, on success and on
				// decode failure alike.
				is.close();
			}
		} catch (Throwable t) {
			return null;
		} finally {
			if (con != null) {
				con.disconnect();
			}
		}
	}
}
