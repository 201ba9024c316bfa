@file:JvmName("BaseApplicationKt")

package com.obnenia.weidai.base.common

/**
 * Set in BaseApplication.onCreate; reading it earlier throws UninitializedPropertyAccessException.
 */
lateinit var INSTANCE: BaseApplication
