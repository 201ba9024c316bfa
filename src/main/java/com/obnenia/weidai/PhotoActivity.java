package com.obnenia.weidai;

import Information_Application.Network_Url;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import org.json.JSONObject;

/**
 * Takes a new picture of the current device (User.deviceID) and uploads it. Started for a result,
 * it answers 1 with the bitmap under "data" once the upload succeeded, or 2 when the upload failed.
 * Started with a "getPath" extra, it shows the picture saved at that path; a tap closes it.
 */
public class PhotoActivity extends Activity {
	private static final int TAKE_PHOTO = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String path = getIntent().getStringExtra("getPath");
		if (path != null) {
			ImageView image = new ImageView(this);
			image.setImageBitmap(BitmapFactory.decodeFile(path));
			image.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					finish();
				}
			});
			setContentView(image);
			return;
		}
		if (savedInstanceState == null) {
			try {
				startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), TAKE_PHOTO);
			} catch (ActivityNotFoundException | SecurityException e) {
				Toast.makeText(this, "没有可用的相机", Toast.LENGTH_LONG).show();
				finish();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Bitmap bitmap = null;
		if (requestCode == TAKE_PHOTO && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
			bitmap = data.getExtras().getParcelable("data");
		}
		if (bitmap == null) {
			finish();
			return;
		}
		final Bitmap photo = bitmap;
		new Thread() {
			public void run() {
				final boolean uploaded = upload(photo);
				runOnUiThread(new Runnable() {
					public void run() {
						Intent result = new Intent();
						if (uploaded) {
							result.putExtra("data", photo);
						}
						setResult(uploaded ? 1 : 2, result);
						finish();
					}
				});
			}
		}.start();
	}

	/**
	 * POSTs the picture as PNG; the server answers {"success": true} once it serves it as the
	 * device's picture.
	 */
	private boolean upload(Bitmap bitmap) {
		HttpURLConnection conn = null;
		try {
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
			URL url = new URL(Network_Url.url + "old/uploadPic.do?imei=" + URLEncoder.encode(String.valueOf(User.deviceID), "UTF-8")
					+ "&userName=" + URLEncoder.encode(String.valueOf(User.user), "UTF-8"));
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(7000);
			conn.setReadTimeout(7000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "image/png");
			OutputStream out = conn.getOutputStream();
			out.write(png.toByteArray());
			out.close();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			Scanner s = new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A");
			return new JSONObject(s.hasNext() ? s.next() : "{}").optBoolean("success");
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
