/*
 * Tracks login state for the app. A user counts as a guest when Settings.userName is empty.
 * Logging out clears the stored BaseSp token and, for an Activity context, opens the login screen
 * and finishes every activity that AppManager tracks.
 */
package com.obnenia.weidai.common

import android.app.Activity
import android.content.Context
import com.obnenia.weidai.base.common.AppManager
import com.obnenia.weidai.base.data.net.BaseSp
import com.obnenia.weidai.ui.activity.LoginActivity
import org.jetbrains.anko.startActivity

object AccountManager {

    /**
     * 是否是游客（用户名为空）
     */
    fun isGeust(): Boolean {
        return Settings.userName.isEmpty()
    }

    /**
     * 退出登录
     * 1、清除登录态
     * 2、回到登录页面
     * 3、关闭所有Activity
     */
    fun loginOut(context: Context){
        BaseSp.token = ""
        // With a non-Activity context only the token is cleared, and no navigation happens.
        if(context is Activity){
            context.startActivity<LoginActivity>()
            AppManager.instance.finishAllActivity()
        }
    }


}
