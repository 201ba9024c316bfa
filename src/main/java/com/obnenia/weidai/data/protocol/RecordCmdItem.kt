/*
 * Holds the same command fields as PendingCmdItem and also acts as an entry for a multi-type list.
 */
package com.obnenia.weidai.data.protocol

import com.chad.library.adapter.base.entity.MultiItemEntity

data class RecordCmdItem(
    var update_time: Long = 0, var create_time: Long = 0, var user_name: String? = "",
    var imei: String? = "", var type: Int = 0, var params: String? = "", var status: String? = ""
) :
    MultiItemEntity {
    /**
     * Always returns 1, so the list adapter shows every record with the layout registered for type
     * 1.
     */
    override fun getItemType(): Int {
        return 1
    }
}
