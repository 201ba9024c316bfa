/*
 * Callback through which Address.addressToStr delivers the address text it looked up.
 */
package com.obnenia.weidai.utils

interface OnAddressSuccessListener {
    /**
     * 地址成功
     */
    fun success(addressStr: String)
}
