/*
 * Takes a page number and search text and yields SearchTreeInfo lists inside the BaseRep wrapper.
 */
package com.obnenia.weidai.service

import com.obnenia.weidai.base.data.protocol.BaseRep
import com.obnenia.weidai.data.protocol.SearchTreeInfo
import io.reactivex.Observable

interface SearchTreeService {
    fun searchTree(pageNum: Int, searchMsg: String): Observable<BaseRep<List<SearchTreeInfo>>>
}
