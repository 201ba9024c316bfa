/*
 * Yields a TreeInfo list and, through followCount, the string list that other services also
 * declare.
 */
package com.obnenia.weidai.service

import com.obnenia.weidai.data.protocol.TreeInfo
import io.reactivex.Observable

interface TreeService{
    fun deptsTree():Observable<List<TreeInfo>>

    fun followCount():Observable<List<String>>
}
