package com.obnenia.weidai.data.protocol

/**
 * imgUrl/link/title/desc	分享卡片的缩略图、链接、标题、摘要
 */
data class ShareTrackInfo(
    val imgUrl: String?,
    val link: String?,
    val title: String?,
    val desc: String?
)
