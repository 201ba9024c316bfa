// A plain stand-in for UMeng's UMImage, written for this project from its callers; not the UMeng SDK.
package com.umeng.socialize.media;

import android.content.Context;

/** An image to share, here a drawable resource. */
public class UMImage {
    private final int resId;

    public UMImage(Context context, int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }
}
