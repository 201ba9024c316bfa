/*
 * Holds a device-model reply: a return code, a success flag and a non-null list of model entries.
 */
package com.obnenia.weidai.data.protocol

data class DeviceModuleInfo(
    val returnCode: Int,
    val success: Boolean,
    val deviceModel: List<DeviceModelBean>
) {
    /**
     * Every field has a default, so an entry can be built with no arguments.
     */
    class DeviceModelBean(
        val cmdTypes: String? = "",
        val detail: String? = "",
        val id: Int = 0,
        val length: Int = 0,
        val prefix: Any? = null,
        val protocol: String? = "",
        val type: Int = 0,
        val value: String? = "",
    )
}
