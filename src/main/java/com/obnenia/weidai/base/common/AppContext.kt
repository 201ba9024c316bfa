/*
 * A global Context that wraps INSTANCE; it must first be touched after BaseApplication.onCreate
 * has set it.
 */
package com.obnenia.weidai.base.common

import android.content.ContextWrapper

object AppContext:ContextWrapper(INSTANCE)
