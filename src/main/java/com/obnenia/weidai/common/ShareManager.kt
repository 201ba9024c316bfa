/*
 * Opens the share board for a tracking link, limited to WeChat and QQ, with the link's title and
 * description and the login icon as thumbnail. Every share reports to one shared adapter, which
 * ignores all callbacks.
 */
package com.obnenia.weidai.common

import android.app.Activity
import com.obnenia.weidai.R
import com.obnenia.weidai.data.protocol.ShareTrackInfo
import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb

object ShareManager {

    private val umShareAdapter = UMengShareAdapter()

    fun trackShare(activity: Activity, shareInfo: ShareTrackInfo) {
        val image = UMImage(activity, R.drawable.icon_login)
        val web = UMWeb(shareInfo.link)
        web.title = shareInfo.title
        web.description = shareInfo.desc
        web.setThumb(image)

        ShareAction(activity).withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ)
                .setCallback(umShareAdapter)
                .open()
    }
}
