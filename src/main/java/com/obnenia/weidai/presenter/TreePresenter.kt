/*
 * Loads the organisation tree and the follow count for TreeView. deptsTree shows loading and
 * fetches the flat TreeInfo list. It then gives the view both the first level built by
 * loadOneLevel and the full flat list. loadOneLevel reads Settings.departmentId and changes
 * treeLevel, isParent and subItems on matching items.
 */
package com.obnenia.weidai.presenter

import com.obnenia.weidai.base.ext.execute
import com.obnenia.weidai.base.presenter.BasePresenter
import com.obnenia.weidai.base.rx.BaseSubscriber
import com.obnenia.weidai.common.Settings
import com.obnenia.weidai.data.protocol.TreeInfo
import com.obnenia.weidai.presenter.view.TreeView
import com.obnenia.weidai.service.TreeService

import javax.inject.Inject

/**
 * 我的组织
 */
class TreePresenter @Inject constructor() : BasePresenter<TreeView>() {
    @Inject
    lateinit var treeService: TreeService

    fun deptsTree() {
        if (checkNetWork()) {
            mView.showLoading()
            treeService.deptsTree().execute(object : BaseSubscriber<List<TreeInfo>>(mView) {
                override fun onNext(t: List<TreeInfo>) {
                    val list = loadOneLevel(t)
                    mView.treeResult(list, t)
                }
            }, lifecycleProvider)
        }
    }

    fun followCount() {
        // This call has no checkNetWork() guard and no loading indicator, and only the number of
        // entries reaches the view.
        treeService.followCount().execute(object : BaseSubscriber<List<String>>(mView) {
            override fun onNext(t: List<String>) {
                mView.followCount(t.size)
            }
        }, lifecycleProvider)
    }

    // Finds the user's own department and attaches its direct children as first-level items
    fun loadOneLevel(treeMutableList: List<TreeInfo>): MutableList<TreeInfo> {
        val departmentId = Settings.departmentId
        var info: TreeInfo? = null
        val list: MutableList<TreeInfo> = mutableListOf()
        val oneLevelList: MutableList<TreeInfo> = mutableListOf()
        // Take departmentId 5 and items A(deptId 7, parent 5), B(deptId 5, parent 1), C(deptId 8,
        // parent 5). A joins list. B becomes info, gets isParent and subItems, and goes into
        // oneLevelList. C joins list, so the result is [B], with A and C at level 1.
        for (i in treeMutableList) {
            departmentId.let { id ->
                if (id == i.deptId) {
                    info = i
                }
            }
            departmentId.let { id ->
                if (id == i.parentId) {
                    i.treeLevel = 1
                    list.add(i)
                }
            }
            // Children seen before the department still count, because list keeps growing from the
            // first item. If no item matches departmentId, the result is empty.
            info?.let { t ->
                if (list.size > 0) {
                    t.isParent = true
                    t.subItems = list
                }
                // Found once, the department is listed once however many items follow it.
                if (t !in oneLevelList) oneLevelList.add(t)
            }
        }
        return oneLevelList
    }
}
