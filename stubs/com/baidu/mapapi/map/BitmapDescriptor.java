/*
 * Plain stand-in for the Baidu map SDK's BitmapDescriptor (outside SDK, not the real one): an icon
 * image. One made from a resource or an asset is loaded when the map first needs it (the map view
 * supplies the Context); getResourceId tells which drawable a resource icon shows, getView the view
 * that one made by fromView was drawn from (the stand-in's own, so tests can read an info window).
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

public final class BitmapDescriptor {

    private Bitmap bitmap;
    private final int resourceId;
    private final String assetName;
    private boolean loaded;
    View view;

    BitmapDescriptor(Bitmap bitmap, int resourceId, String assetName) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
        this.assetName = assetName;
        this.loaded = bitmap != null;
    }

    /** The image, or null while a resource / asset icon has not been loaded (or does not exist). */
    public Bitmap getBitmap() {
        return bitmap;
    }

    public View getView() {
        return view;
    }

    public int getResourceId() {
        return resourceId;
    }

    Bitmap load(Context context) {
        if (loaded) {
            return bitmap;
        }
        loaded = true;
        try {
            if (assetName != null) {
                InputStream in = context.getAssets().open(assetName);
                try {
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
            } else if (resourceId != 0) {
                Drawable d = context.getResources().getDrawable(resourceId, null);
                int w = d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : 48;
                int h = d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : 48;
                bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                d.setBounds(0, 0, w, h);
                d.draw(new Canvas(bitmap));
            }
        } catch (IOException | RuntimeException e) {
            bitmap = null;
        }
        return bitmap;
    }
}
