/*
 * Shows a department tree as one flat list. Each TreeInfo row is indented by its level. A row's
 * children are built only when it is clicked, by taking the entries of result whose parentId
 * equals its deptId. The base adapter then expands or collapses them in place. A leaf row, or a
 * tap on any row's arrow, opens DepartmentActivity for that department.
 */
package com.obnenia.weidai.ui.adapter.recycler

import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.obnenia.weidai.R
import com.obnenia.weidai.base.ext.clickWithTrigger
import com.obnenia.weidai.common.Settings
import com.obnenia.weidai.data.protocol.TreeInfo
import com.obnenia.weidai.ui.activity.DepartmentActivity
import org.jetbrains.anko.startActivity

/**
 * This is the only item type registered, so every item in the data must report type 0 to get a
 * layout.
 */
const val TREE_LEVEL = 0

class TreeAdapter(data: List<MultiItemEntity>, private var result: List<TreeInfo>) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {


    init {
        addItemType(TREE_LEVEL, R.layout.adapter_tree)
    }


    /**
     * This is read once, when the adapter is built. A row whose deptId equals it never has its
     * children rebuilt on click.
     */
    private val mDeptIdP = Settings.departmentId

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        val treeModule = item as TreeInfo
        val deptId = treeModule.deptId
        // Each level indents the row by 30 px; level 2 gives 60 px.
        helper.itemView.setPadding(treeModule.treeLevel * 30, 0, 0, 0)

        helper.setImageResource(R.id.nodeIcon, if (treeModule.isExpanded) R.drawable.icon_arrow_selected else R.drawable.icon_arrow_default)
        helper.setText(R.id.nodeLabel, treeModule.deptName)
        helper.setText(R.id.nodeCount, treeModule.count.toString())
        helper.setVisible(R.id.nodeArrow, treeModule.currentCount > 0)

        // loadTree runs before expand, so that newly found children exist when the base adapter
        // inserts them. The position is read at click time, not bind time.
        helper.itemView.clickWithTrigger { view ->
            val adapterPosition = helper.adapterPosition
            //当前的部门ID 不为展开的ID, 就重新加载
            if (deptId != mDeptIdP)
                loadTree(treeModule, deptId)

            if (treeModule.isExpanded) {
                collapse(adapterPosition)
            } else {
                expand(adapterPosition)
            }
            //如果有子集, 就不跳转
            if (treeModule.isParent) return@clickWithTrigger
            //到最后一级, 才需要跳转
            view.context.startActivity<DepartmentActivity>("deptId" to deptId,
                    "deptName" to treeModule.deptName)


        }
        helper.getView<ImageView>(R.id.nodeArrow).clickWithTrigger { view ->
            view.context.startActivity<DepartmentActivity>("deptId" to deptId,
                    "deptName" to treeModule.deptName)
        }
    }

    /**
     * This changes the shared TreeInfo objects in result. For example, for a level-1 node with
     * deptId 5, every entry with parentId 5 gets level 2. If no entry matches, isParent and
     * subItems keep their earlier values.
     */
    private fun loadTree(treeModule: TreeInfo, deptId: Int) {
        val arr = ArrayList<TreeInfo>()
        result.forEach { info ->
            if (deptId == info.parentId) {
                info.treeLevel = treeModule.treeLevel + 1
                arr.add(info)
            }
        }
        if (arr.size > 0) {
            treeModule.isParent = true
            treeModule.subItems = arr
        }
    }

    /**
     * Later clicks draw children from refreshResult.
     */
    fun refreshData(refreshOneLevelResult: List<TreeInfo>, refreshResult: List<TreeInfo>) {
        setNewData(refreshOneLevelResult)
        result = refreshResult
    }
}
