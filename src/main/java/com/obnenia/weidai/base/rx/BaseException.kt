/*
 * Throwable holding a return code and its user text in msg, not in message, which stays null;
 * unlisted codes give the unknown-error text.
 */
package com.obnenia.weidai.base.rx

/**
 * @description: 自定义异常
 */
class BaseException(val returnCode: Int) : Throwable() {
    val msg: String

    init {
        msg = when (returnCode) {
            5009 -> "服务器忙"
            5013 -> "未登录,请重新登录"
            5001 -> "系统错误"
            5002 -> "uri错误"
            5003 -> "账号或密码错误"
            5004 -> "缺少参数"
            5005 -> "账号不存在"
            5006 -> "没有权限"
            5007 -> "账号未激活"
            else -> "未知错误"
        }
    }

}
