/*
 * Immutable state record whose defaults mark unset ids as -1 and times as 0.
 */
package com.obnenia.weidai.common

data class CommonState(val stateTag: Int = 0, val state: String = "", val stateDetail: String = "", val stateId: Int = -1, val stateCarId: Int = -1, val stateMillisecond: Long = 0L)
