/*
 * Lets the user choose alarm types and stores the choice in Settings.selectType as a
 * comma-separated list of type indices. When the screen opens, the stored list sets which items
 * are checked. The footer holds a select-all toggle and a confirm button, and confirming saves the
 * new list and closes the screen. Each item's checked flag is the one piece of state shared by the
 * restore step, the toggle and the confirm handler.
 */
package com.obnenia.weidai.ui.activity

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import com.obnenia.weidai.R
import com.obnenia.weidai.base.ext.clickWithTrigger
import com.obnenia.weidai.base.ui.activity.BaseActivity
import com.obnenia.weidai.base.utils.ColorUtil
import com.obnenia.weidai.common.Settings
import com.obnenia.weidai.ui.adapter.recycler.AlarmTypeAdapter
import com.obnenia.weidai.ui.adapter.recycler.AlarmTypeItem
import com.obnenia.weidai.widgets.SakaRecyclerViewDivider
import org.jetbrains.anko.dip

class AlarmTypeActivity : BaseActivity() {

    /**
     * Records whether every type is checked after the restore or the last toggle;
     * showSelectAllText labels the toggle by it.
     */
    private var isAllSelect = false
    /**
     * The index strings are the values that get saved, so they must stay unique and match the
     * values already stored. Every item starts checked, and that is what remains when the setting
     * is blank.
     */
    private val data = listOf(
            AlarmTypeItem(R.drawable.ic_icon_offline, "离线告警", "0", true),
            AlarmTypeItem(R.drawable.ic_icon_out_weilan, "出围栏告警", "1", true),
            AlarmTypeItem(R.drawable.ic_icon_long_time, "长时间停留告警", "2", true),
            AlarmTypeItem(R.drawable.ic_icon_overspeed, "超速告警", "3", true),
            AlarmTypeItem(R.drawable.ic_icon_short_time, "短时间停留告警", "4", true),
            AlarmTypeItem(R.drawable.ic_icon_in_weilan, "进围栏告警", "5", true),
            AlarmTypeItem(R.drawable.ic_icon_chaixie, "拆卸告警", "6", true),
            AlarmTypeItem(R.drawable.ic_icon_in_erdi, "进入二抵区域", "7", true),
            AlarmTypeItem(R.drawable.ic_icon_out_erdi, "离开二抵区域", "8", true),
            AlarmTypeItem(R.drawable.ic_in_district, "进入区域围栏", "9", true),
            AlarmTypeItem(R.drawable.ic_out_district, "离开区域围栏", "10", true),
            AlarmTypeItem(R.drawable.ic_emer_int, "断电告警", "11", true),
            AlarmTypeItem(R.drawable.ic_emer_flip, "翻转拆卸告警", "12", true))
    /**
     * Read once when the activity is built, so it keeps the value that was saved before this
     * screen opened.
     */
    private val selectType = Settings.selectType
    private lateinit var alarmTypeAdapter: AlarmTypeAdapter
    private lateinit var footView: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_alarm_type)
        initAdapter()
        initFoot()
        cacheData()

    }

    /**
     * Checks exactly the items whose index is in the stored list, so "1,3" checks types 1 and 3
     * and clears the rest. A blank setting leaves every item checked. isAllSelect is then true
     * only if all thirteen items are checked.
     */
    private fun cacheData() {
        if (!selectType.isBlank()) {
            val split = selectType.split(",")
            data.forEach {
                when (split.contains(it.index)) {
                    true -> it.isChecked = true
                    else -> it.isChecked = false
                }
            }
        }
        isAllSelect = data.all {
            it.isChecked
        }
    }

    private fun initAdapter() {
        val recyclerViewDivider = SakaRecyclerViewDivider(dip(0.5F), 0, 0, ColorUtil.color(R.color.commonLine))
        findViewById<RecyclerView>(R.id.alarmTypeRecycler).addItemDecoration(recyclerViewDivider)
        alarmTypeAdapter = AlarmTypeAdapter(data)
        findViewById<RecyclerView>(R.id.alarmTypeRecycler).adapter = alarmTypeAdapter


    }

    private fun initFoot() {
        footView = LayoutInflater.from(this).inflate(R.layout.adapter_foot_alarm_type, findViewById<RecyclerView>(R.id.alarmTypeRecycler).parent as ViewGroup, false)
        footView.findViewById<TextView>(R.id.typeCancel).clickWithTrigger {
            // The flag is set from the items first, so when everything is checked a tap clears all
            // items, and otherwise it checks them all.
            isAllSelect = !data.all { it.isChecked }
            showSelectAllText()
            data.forEach {
                it.isChecked = isAllSelect
            }
            alarmTypeAdapter.notifyDataSetChanged()
        }
        footView.findViewById<TextView>(R.id.typeSure).clickWithTrigger {
            // Keeps list order, so checking items 0 and 3 gives "0,3".
            val typeString = data.filter { it.isChecked }.joinToString(separator = ",") {
                it.index
            }
            // An empty selection is refused with a toast, and the screen stays open without
            // saving.
            if (typeString.isBlank()) {
                Toast.makeText(this, "请选择至少一种告警类型", Toast.LENGTH_SHORT).show()
            } else {
                Log.e("cb", "selectType:${selectType}")
                Log.e("cb", "typeString:${typeString}")

                Settings.selectType = typeString
                finish()
            }
        }
        alarmTypeAdapter.setFooterView(footView)
    }

    private fun showSelectAllText() {
        if (isAllSelect) {
            footView.findViewById<TextView>(R.id.typeCancel).text = "取消全选"
        } else {
            footView.findViewById<TextView>(R.id.typeCancel).text = "全选"

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the footer from the adapter as the screen is destroyed.
        alarmTypeAdapter.removeFooterView(footView)

    }
}
