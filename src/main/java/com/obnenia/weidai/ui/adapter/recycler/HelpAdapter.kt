/*
 * Shows a two-level help list in which each problem row expands to show its answer rows. Each
 * item's getItemType picks the layout registered in init, and convert casts the item by that type.
 * Tapping a problem row collapses or expands it at its current position. The arrow icon follows
 * isExpanded when the row is bound again.
 */
package com.obnenia.weidai.ui.adapter.recycler

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.obnenia.weidai.R
import com.obnenia.weidai.base.ext.OtherWise
import com.obnenia.weidai.base.ext.WithData
import com.obnenia.weidai.base.ext.clickWithTrigger
import com.obnenia.weidai.base.ext.otherWise

/**
 * BaseMultiItemQuickAdapter数据类型Int变量
 * TYPE_LEVEL_0为一级目录
 * TYPE_LEVEL_1为二级目录
 */

const val TYPE_LEVEL_0 = 0
const val TYPE_LEVEL_1 = 1

class HelpAdapter(data:List<MultiItemEntity>):BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data){

    init {
        // Each type registered here must match the getItemType of the item class that convert
        // casts to.
        addItemType(TYPE_LEVEL_0,R.layout.adapter_helper)
        addItemType(TYPE_LEVEL_1,R.layout.adapter_helper_child)
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        when(helper.itemViewType){
            TYPE_LEVEL_0 ->{
                item as HelpItem
                helper.setText(R.id.problemView,item.problem).setImageResource(R.id.helpIcon,
                    if (item.isExpanded) R.drawable.ic_icon_help_up else R.drawable.ic_icon_help_down
                )
                helper.itemView.clickWithTrigger {
                    // Read on tap, because expanding or collapsing earlier rows shifts the
                    // positions.
                    val pos = helper.adapterPosition

                    // collapse when expanded, otherwise expand
                    (if (item.isExpanded) WithData(collapse(pos)) else OtherWise)
                        .otherWise {
                            expand(pos)
                        }
                }
            }
            TYPE_LEVEL_1 ->{
                // The answer is a string resource id.
                item as HelpItemChild
                helper.setText(R.id.answerView,item.answer)
            }
        }
    }
}
