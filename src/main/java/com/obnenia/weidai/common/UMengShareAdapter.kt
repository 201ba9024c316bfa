/*
 * Receives the share board's start, result, cancel and error callbacks and ignores all of them, so
 * sharing outcomes never reach the caller.
 */
package com.obnenia.weidai.common

import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA

class UMengShareAdapter : UMShareListener {

    override fun onResult(share_media: SHARE_MEDIA) {

    }

    override fun onCancel(share_media: SHARE_MEDIA) {

    }

    override fun onError(share_media: SHARE_MEDIA, throwable: Throwable) {

    }

    override fun onStart(share_media: SHARE_MEDIA) {

    }
}
