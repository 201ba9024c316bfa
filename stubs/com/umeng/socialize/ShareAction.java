// A plain stand-in for UMeng's ShareAction, written for this project from its callers; not the UMeng SDK.
// No share service is contacted: open() takes the share for the first platform of the display list,
// keeps it as the last share (getLastShare) and answers the callback with onStart then onResult on the
// main thread.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private static ShareAction lastShare;

    private final Activity activity;
    private UMWeb media;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    /** The last share that open() took, or null. */
    public static ShareAction getLastShare() {
        return lastShare;
    }

    public ShareAction withMedia(UMWeb media) {
        this.media = media;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        displayList = list;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        callback = listener;
        return this;
    }

    public void open() {
        if (displayList.length == 0) return;
        platform = displayList[0];
        lastShare = this;
        final UMShareListener listener = callback;
        if (listener == null) return;
        Runnable answer = () -> {
            listener.onStart(platform);
            listener.onResult(platform);
        };
        if (Looper.myLooper() == Looper.getMainLooper()) answer.run();
        else new Handler(Looper.getMainLooper()).post(answer);
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public UMWeb getMedia() {
        return media;
    }
}
