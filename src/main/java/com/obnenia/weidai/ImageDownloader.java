/*
 * Loads a picture without blocking the UI thread, preferring the stored copy and falling back to a
 * download that is then stored. Each call starts its own thread, which reads the file, calls fetch
 * if needed and posts the callback to the activity's UI thread. The view's tag must equal the url
 * for the callback to fire.
 */
package com.obnenia.weidai;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads a picture for an ImageView: from the copy kept in external storage under the given folder,
 * else from the url (then kept there). The callback runs on the UI thread, and only while the view's
 * tag still holds that url.
 */
public class ImageDownloader {

	public void imageDownload(final String url, final ImageView imageView, final String path,
			final Activity activity, final OnImageDownload download) {
		// The file name is the url's last path segment, so "a/b/p.png" is kept as "p.png"; a url
		// without '/' gives lastIndexOf -1 and uses the whole url.
		final File file = new File(Environment.getExternalStorageDirectory() + path,
				url.substring(url.lastIndexOf('/') + 1));
		new Thread() {
			public void run() {
				Bitmap bitmap = null;
				if (file.exists()) {
					bitmap = BitmapFactory.decodeFile(file.getPath());
				}
				// A file that exists but does not decode is downloaded again, and the download
				// overwrites it.
				if (bitmap == null) {
					bitmap = fetch(url, file);
				}
				// On any failure no callback runs at all.
				if (bitmap == null) {
					return;
				}
				final Bitmap result = bitmap;
				activity.runOnUiThread(new Runnable() {
					public void run() {
						// If the view was given another url in the meantime, this stale result is
						// dropped.
						if (url.equals(imageView.getTag())) {
							download.onDownloadSucc(result, url, imageView);
						}
					}
				});
			}
		}.start();
	}

	private Bitmap fetch(String url, File file) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(7000);
			conn.setReadTimeout(7000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			if (bitmap != null) {
				try {
					// A failure to save is only logged, and the downloaded bitmap is still
					// returned.
					file.getParentFile().mkdirs();
					FileOutputStream out = new FileOutputStream(file);
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
					out.close();
				} catch (Exception e) {
					Log.w("mylog", "picture not kept: " + e);
				}
			}
			return bitmap;
		} catch (Exception e) {
			Log.w("mylog", "picture download failed: " + e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
