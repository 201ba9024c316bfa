/*
 * Lets the user tick weekdays in a list and returns the choice to the caller as an activity
 * result. The selection is collected inside finish, so every way out, whether back or a
 * programmatic finish, returns RESULT_OK with the current ticks, even when none are ticked.
 */
package com.obnenia.weidai.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.obnenia.weidai.R
import com.obnenia.weidai.base.ui.activity.BaseActivity
import com.obnenia.weidai.base.utils.ColorUtil
import com.obnenia.weidai.ui.adapter.recycler.CmdWeekAdapter
import com.obnenia.weidai.ui.adapter.recycler.WeekInfo
import com.obnenia.weidai.widgets.SakaRecyclerViewDivider

import kotlinx.android.synthetic.main.activity_command_week.*
import org.jetbrains.anko.dip

class CommandWeekActivity : BaseActivity() {
    /**
     * List order defines the day number: 每周一 is 1 and 每周日 is 7.
     */
    private val weekData = listOf(
            WeekInfo("每周一"),
            WeekInfo("每周二"),
            WeekInfo("每周三"),
            WeekInfo("每周四"),
            WeekInfo("每周五"),
            WeekInfo("每周六"),
            WeekInfo("每周日"))
    private lateinit var weekAdapter: CmdWeekAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_command_week)
        initView()
    }

    private fun initView() {
        val dividerItemDecoration = SakaRecyclerViewDivider(dip(0.5f), 0, 0, ColorUtil.color(R.color.commonLine))
        weekRecycler.addItemDecoration(dividerItemDecoration)
        weekAdapter = CmdWeekAdapter(weekData)
        weekRecycler.adapter = weekAdapter
    }

    private fun sendSelectData() {
        val selectWeek = StringBuilder()
        val selectWeekParams = StringBuilder()
        // Example: ticking 每周一 and 每周三 gives the text "周一 周三 " with a trailing space, and the
        // parameter string "13". The digits are joined with no separator.
        weekAdapter.data.forEachIndexed { index, weekInfo ->
            if (weekInfo.isSelect) {
                selectWeek.append(weekInfo.day.replace("每", "") + " ")
                selectWeekParams.append(index + 1)
            }
        }
        val selectWeekText = selectWeek.toString()
        val selectWeekParamsText = selectWeekParams.toString()
        val weekInfo = SelectWeekInfo(selectWeekText, selectWeekParamsText)
        // This Intent only carries the result back; setResult does not start CommandActivity.
        val intent = Intent(this, CommandActivity::class.java)
        intent.putExtra("cmdSelectWeek", weekInfo)
        setResult(Activity.RESULT_OK, intent)
    }

    override fun finish() {
        // The result has to be set before super.finish so that it reaches the caller.
        sendSelectData()
        super.finish()
    }
}
