/*
 * Shows one image whose URL arrives in the "imageUrl" extra. The URL is set as the view's tag,
 * then passed to ImageDownloader with "/obnenia" and a callback that sets the bitmap.
 */
package com.obnenia.weidai;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

public class PhotoShowActivity extends Activity {
	ImageDownloader mDownloader =null;
protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photoshow);
		
		ImageView carPic=(ImageView) findViewById(R.id.carBigPic);
		
		String url=getIntent().getStringExtra("imageUrl");
		carPic.setTag(url);
		
		if(mDownloader ==null){
			mDownloader = new ImageDownloader();
		}
		mDownloader.imageDownload(url, carPic, "/obnenia",this, new OnImageDownload(){
			@Override
			public void onDownloadSucc(Bitmap bitmap, String c_url,
					ImageView mimageView) {
				// The view is looked up again by ID rather than using the passed one, and the
				// bitmap is skipped if it is gone.
				ImageView imageView=(ImageView) findViewById(R.id.carBigPic);
				if(imageView!=null){
					imageView.setImageBitmap(bitmap);
					imageView.setTag(c_url);
				}
			}
			
		});
	}
}
