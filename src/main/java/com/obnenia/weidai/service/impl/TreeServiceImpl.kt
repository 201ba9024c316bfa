/*
 * Delegates the department tree and follow count requests to TreeRepository and passes both
 * through convet, so callers get a list of TreeInfo and a list of String.
 */
package com.obnenia.weidai.service.impl

import com.obnenia.weidai.base.ext.convet
import com.obnenia.weidai.data.protocol.TreeInfo
import com.obnenia.weidai.data.respository.TreeRepository
import com.obnenia.weidai.service.TreeService

import io.reactivex.Observable

import javax.inject.Inject

class TreeServiceImpl @Inject constructor() : TreeService{

    @Inject
    lateinit var treeRepository: TreeRepository

    override fun deptsTree(): Observable<List<TreeInfo>> = treeRepository.deptsTree().convet()

    override fun followCount(): Observable<List<String>> = treeRepository.followCount().convet()

}
