/*
 * Shows a fixed help list of four questions, each with one answer. The items are built from string
 * resources and handed to HelpAdapter as multi-item entities.
 */
package com.obnenia.weidai.ui.activity

import android.os.Bundle

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.obnenia.weidai.R
import com.obnenia.weidai.base.ui.activity.BaseActivity
import com.obnenia.weidai.base.utils.ColorUtil
import com.obnenia.weidai.ui.adapter.recycler.HelpAdapter
import com.obnenia.weidai.ui.adapter.recycler.HelpItem
import com.obnenia.weidai.ui.adapter.recycler.HelpItemChild
import com.obnenia.weidai.widgets.SakaRecyclerViewDivider

import kotlinx.android.synthetic.main.activity_help.*

import org.jetbrains.anko.dip

class HelpActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_help)
        initView()
    }

    private fun initView() {
        helpRecycler.addItemDecoration(SakaRecyclerViewDivider(
                dip(0.5f), 0, 0, ColorUtil.color(R.color.commonLine)
        ))
        val adapter = HelpAdapter(initHelpData())
        helpRecycler.adapter = adapter
    }

    private fun initHelpData(): List<MultiItemEntity> {
        val lst = mutableListOf<MultiItemEntity>()
        // Each HelpItem holds a question and gets its answer as a HelpItemChild sub-item. Only the
        // question items go into the returned list, so each answer can be reached only through its
        // question.
        val question1 = HelpItem(R.string.help_q_offline)
        question1.addSubItem(HelpItemChild(R.string.help_a_offline))
        val question2 = HelpItem(R.string.help_q_not_enabled)
        question2.addSubItem(HelpItemChild(R.string.help_a_not_enabled))
        val question3 = HelpItem(R.string.help_q_field)
        question3.addSubItem(HelpItemChild(R.string.help_a_field))
        val question4 = HelpItem(R.string.help_q_asynchronous)
        question4.addSubItem(HelpItemChild(R.string.help_a_asynchronous))
        // The order of these adds sets the display order: offline, not enabled, field, then
        // asynchronous.
        lst.add(question1)
        lst.add(question2)
        lst.add(question3)
        lst.add(question4)
        return lst
    }
}
