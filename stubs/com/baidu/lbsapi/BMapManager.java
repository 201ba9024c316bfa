/*
 * Plain stand-in for the Baidu panorama SDK's BMapManager (outside SDK, not the real one): there is
 * no engine to start, so creating one does nothing.
 */
package com.baidu.lbsapi;

import android.content.Context;

public class BMapManager {

    public BMapManager(Context context) {
    }
}
