/*
 * A lazily created singleton keeps started activities on a stack, so any code can finish one of
 * them, all of them, or the whole process. An activity is tracked only after it has been passed to
 * addActivity.
 */
package com.obnenia.weidai.base.common

import android.app.Activity
import android.app.ActivityManager
import android.content.Context

import java.util.Stack

/**
 * Activity管理类，单例类
 *
 */
class AppManager private constructor() {

    private val activityStack = Stack<Activity>()

    companion object {
        val instance by lazy { AppManager() }
    }


    fun addActivity(activity: Activity) {
        activityStack.add(activity)
    }

    /**
     * 结束指定的Activity
     *
     * @param activity
     */
    fun finshActivity(activity: Activity) {
        activity.finish()
        // An activity that is not tracked is still finished; remove simply finds nothing.
        activityStack.remove(activity)
    }

    /**
     * 获取当前的Activity（堆栈中最后一个压入的）
     *
     * @return
     */
    fun currentActivity(): Activity {
        // Throws NoSuchElementException when no activity is tracked.
        return activityStack.lastElement()
    }


    /**
     * 结束所有的Activity
     */
    fun finishAllActivity() {
        activityStack.forEach { it.finish() }
        // Cleared after finishing, so the stack holds no references to finished activities.
        activityStack.clear()
    }

    /**
     * 结束所有的Activity然后退出应用程序
     *
     * @param context
     */
    fun exitApp(context: Context) {
        finishAllActivity()
        //退出应用程序
        val activityMgr = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        activityMgr.killBackgroundProcesses(context.packageName)
        // Ends the process outright, after every activity has been finished and background
        // processes have been killed.
        System.exit(0)
    }

}
