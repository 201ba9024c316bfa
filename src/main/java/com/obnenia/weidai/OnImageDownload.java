/*
 * Callback receiving a downloaded bitmap, its URL, and target view.
 */
package com.obnenia.weidai;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface OnImageDownload {
	public void onDownloadSucc(Bitmap bitmap,String url,ImageView imageView);
}
