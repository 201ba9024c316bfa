/*
 * Backs Kotlin delegated properties with one private preferences file. Each read goes to the file
 * again, and each write goes through an editor and is applied, so the delegate caches no value.
 */
package com.obnenia.weidai.base.utils

import android.content.Context
import android.content.SharedPreferences

import kotlin.reflect.KProperty

/**
 * SharedPreferences property delegate: reads return the stored value under name, or default when
 * nothing is stored; writes store at once. The type of default chooses the stored type.
 */
class Preference<T>(val context: Context, val name: String, private val default: T) {

    /**
     * Opened on first access, so creating the delegate touches no storage.
     */
    private val prefs: SharedPreferences by lazy { context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE) }

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T = findPreference(name, default)

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) = putPreference(name, value)

    @Suppress("UNCHECKED_CAST")
    private fun findPreference(name: String, default: T): T = with(prefs) {
        // The branch is picked by the runtime type of default, so a null default or an unsupported
        // type, such as a Double, throws on every read.
        val res: Any = when (default) {
            is Long -> getLong(name, default)
            is String -> getString(name, default) ?: default
            is Int -> getInt(name, default)
            is Boolean -> getBoolean(name, default)
            is Float -> getFloat(name, default)
            else -> throw IllegalArgumentException("This type can't be saved into Preferences")
        }
        res as T
    }

    private fun putPreference(name: String, value: T) = with(prefs.edit()) {
        // Branches on the runtime type of value, so writing null throws too; apply writes
        // asynchronously.
        when (value) {
            is Long -> putLong(name, value)
            is String -> putString(name, value)
            is Int -> putInt(name, value)
            is Boolean -> putBoolean(name, value)
            is Float -> putFloat(name, value)
            else -> throw IllegalArgumentException("This type can't be saved into Preferences")
        }.apply()
    }

    companion object {
        const val FILE_NAME = "app_settings"
    }
}
