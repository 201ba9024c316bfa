package com.obnenia.weidai.ext

import android.graphics.Point
import android.util.DisplayMetrics

/**
 * defined top right point
 */
fun DisplayMetrics.upRightPoint() = Point(widthPixels, 0)

/**
 * defined bottom left point
 */
fun DisplayMetrics.bottomLeftPoint() = Point(0, heightPixels)
