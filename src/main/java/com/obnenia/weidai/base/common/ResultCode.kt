/*
 * Holds result code constants as compile-time values; SUCCESS is 0.
 */
package com.obnenia.weidai.base.common

class ResultCode {
    companion object {
        const     val SUCCESS = 0
    }
}
