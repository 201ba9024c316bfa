/*
 * Property delegate that reads from an optional getter on receiver and falls back to a locally
 * kept value; each write goes to the optional setter and also into that local value.
 */
package com.obnenia.weidai.base.widgets

import kotlin.reflect.KProperty

class ObjectPropertyDelegate<T, R>(val receiver: R, val getter: ((R) -> T?)? = null, val setter: ((R, T) -> Unit)? = null, defaultValue: T? = null) {


    private var value: T? = defaultValue

    operator fun getValue(ref: Any, property: KProperty<*>): T {

        if (getter != null) {
            val result = getter.invoke(receiver)
            if (result != null) {
                return result
            }
        }

        // Throws NullPointerException when the getter is absent or returns null and there is
        // neither a default nor an earlier set value.
        return value!!
    }

    operator fun setValue(ref: Any, property: KProperty<*>, value: T) {
        setter?.invoke(receiver,value)
        this.value = value
    }
}
