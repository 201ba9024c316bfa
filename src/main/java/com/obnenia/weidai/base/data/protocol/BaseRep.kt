package com.obnenia.weidai.base.data.protocol

/**
 * @description: 服务器返回的统一数据结构
 * returnCode 0 and success true mean the call worked; serverTime is the server's clock in
 * milliseconds and totalSize the full count behind a paged list.
 */
class BaseRep<out T>(val returnCode: Int, val success: Boolean, val data: T, val serverTime: Long, val totalSize: Int)
