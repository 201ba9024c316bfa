/*
 * An immutable search entry holding an id, name, license plate and imei, with zero or empty-string
 * defaults.
 */
package com.obnenia.weidai.data.protocol

data class SearchTreeInfo(
    val id: Int = 0,
    val name: String = "",
    val licensePlate: String = "",
    val imei: String = ""
)
