package com.obnenia.weidai.ui.adapter.recycler

import com.obnenia.weidai.R

/**
 * Fixed menu of icon and label pairs; order here is display order, so position-based click
 * handling depends on it.
 */
val monitorItem = listOf(
        MonitorDetailItem(R.drawable.icon_sbxq, "设备详情"),

        MonitorDetailItem(R.drawable.icon_jzcc, "精准查车"),

        MonitorDetailItem(R.drawable.icon_tldfx, "停留点分析"),

        MonitorDetailItem(R.drawable.icon_zl, "指令"),

        MonitorDetailItem(R.drawable.icon_clzl, "车辆总览"),

        MonitorDetailItem(R.drawable.icon_gj, "告警"),

        MonitorDetailItem(R.drawable.icon_dh, "导航"),

        MonitorDetailItem(R.drawable.icon_xcfx, "行程分享")

)
