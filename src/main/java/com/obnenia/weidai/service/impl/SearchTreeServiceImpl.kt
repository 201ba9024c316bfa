/*
 * Delegates the paged tree search to SearchTreeRepository and returns its Observable unchanged, so
 * callers get the BaseRep wrapper around the SearchTreeInfo list rather than a bare list.
 */
package com.obnenia.weidai.service.impl

import com.obnenia.weidai.base.data.protocol.BaseRep
import com.obnenia.weidai.data.protocol.SearchTreeInfo
import com.obnenia.weidai.data.respository.SearchTreeRepository
import com.obnenia.weidai.service.SearchTreeService

import io.reactivex.Observable

import javax.inject.Inject

class SearchTreeServiceImpl @Inject constructor() :SearchTreeService{

    @Inject
    lateinit var searchTreeRepository: SearchTreeRepository

    override fun searchTree(pageNum: Int,searchMsg: String): Observable<BaseRep<List<SearchTreeInfo>>>  = searchTreeRepository.searchTree(pageNum,searchMsg)

}
