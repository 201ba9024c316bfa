/*
 * Loads the department tree and the follow list, both sent with the token captured when the
 * repository is built.
 */
package com.obnenia.weidai.data.respository

import com.obnenia.weidai.base.data.net.BaseSp
import com.obnenia.weidai.base.data.net.RetrofitFactory
import com.obnenia.weidai.base.data.protocol.BaseRep
import com.obnenia.weidai.data.api.FollowApi
import com.obnenia.weidai.data.api.TreeApi
import com.obnenia.weidai.data.protocol.TreeInfo

import io.reactivex.Observable

import javax.inject.Inject

class TreeRepository @Inject constructor() {
    private val token: String = BaseSp.getToken()

    fun deptsTree(): Observable<BaseRep<List<TreeInfo>>> =
        RetrofitFactory.getInstance().create(TreeApi::class.java).deptsTree(token)

    /**
     * Returns the followed entries as strings from FollowApi.followCount.
     */
    fun followCount(): Observable<BaseRep<List<String>>> =
        RetrofitFactory.getInstance().create(FollowApi::class.java).followCount(token)
}
