/*
 * Immutable record of one odometer reading for a device, with its id and date.
 */
package com.obnenia.weidai.data.protocol

data class MileageInfo(val date: Long, val deviceId: Int, val id: Int, val odometer: Double)
