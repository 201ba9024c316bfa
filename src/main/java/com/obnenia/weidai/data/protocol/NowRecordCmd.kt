/*
 * Holds one record's timestamps, identifiers, type and params as mutable, mostly defaulted values.
 */
package com.obnenia.weidai.data.protocol

/**
 * battery_percent has no default, so every construction must pass it, even as null.
 */
data class NowRecordCmd(
    var update_time: Long = 0,
    var create_time: Long = 0,
    var battery_percent: String?,
    var user_name: String? = "",
    var imei: String? = "",
    var type: Int = 0,
    var params: String? = "",
    var status: String? = "",


    )
