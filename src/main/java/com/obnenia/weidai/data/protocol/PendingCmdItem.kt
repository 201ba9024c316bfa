/*
 * A command record holding user, imei, type, params, status and timestamps, every field mutable
 * and defaulting to zero or empty.
 */
package com.obnenia.weidai.data.protocol

data class PendingCmdItem(
    var update_time: Long = 0, var create_time: Long = 0, var user_name: String? = "",
    var imei: String? = "", var type: Int = 0, var params: String? = "", var status: String? = ""
)
