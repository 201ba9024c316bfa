// A small replacement for Anko's dip helpers, written for this project from its callers; not the Anko library itself.
package org.jetbrains.anko

import android.content.Context

/** Density-independent pixels to pixels, e.g. dip(10) is 30 on a density-3.0 screen. */
fun Context.dip(value: Int): Int = (value * resources.displayMetrics.density).toInt()

fun Context.dip(value: Float): Int = (value * resources.displayMetrics.density).toInt()
