/*
 * Data holders for an overview: an optional car record, an optional list of other device records,
 * one required record of the same type for the item itself, and a server time. The others, itself
 * and serverTime properties are var, so they can be replaced after construction.
 */
package com.obnenia.weidai.data.protocol

import com.obnenia.weidai.common.CommonState

/**
 * The serverTime property defaults to 0 when it is not supplied.
 */
data class OverviewInfo(
        val car: CarInfo?,
        var others: List<OthersInfo>?,
        var itself: OthersInfo,
        var serverTime: Long = 0
) {
    data class CarInfo(
            val accountType: String?,
            val companyId: Int,
            val id: Int,
            val licenseNo: String?,
            val loanBalance: Double,
            val loanType: String?,
            val ownerName: String?,
            val phoneNumber: String?,
            val picLink: String?,
            val repaymentDate: Int,
            val vin: String?,
            val warnDate: String?
    )

    /**
     * This type is used both for itself and for each entry in others.
     */
    data class OthersInfo(
            val batteryPercent: String?,
            val carId: String?,
            val departmentId: Int,
            val departmentName: String?,
            val description: String?,
            val deviceModel: String?,
            val expirationDate: String?,
            val gpsTime: Long,
            val heading: Int,
            val heartTime: Long,
            val id: Int,
            val imei: String?,
            val lat: Double,
            val licensePlate: String?,
            val lon: Double,
            val name: String?,
            val openingDate: String?,
            val positionType: Int,
            val simPhone: String?,
            val speed: Double
    ) {
        /**
         * Because this is declared in the body, equals, hashCode, copy and toString ignore it, and
         * copy resets it to null.
         */
        var commonState: CommonState? = null
    }
}
