/*
 * Bar chart preset for the overview screen, with touch, drag and scaling turned off. It has no
 * right axis and a bottom X axis without grid lines. The left Y axis starts at zero and uses
 * dashed grid lines, and the legend sits at the top right. Callers fill it through setBarData,
 * which wraps the entries in one colored dataset. They can label the X axis with dates through
 * valueXFormatter, which maps 1-based x positions to entries of a reversed date list.
 */
package com.obnenia.weidai.widgets

import android.content.Context
import android.support.v4.content.ContextCompat
import android.util.AttributeSet

import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.obnenia.weidai.R
import com.obnenia.weidai.base.common.AppContext
import com.obnenia.weidai.utils.DateUtil

class OverviewBarChart : BarChart {
    constructor(context: Context) : this(context, null)

    constructor(context: Context, set: AttributeSet?) : this(context, set, 0)

    /**
     * initChart must run first because it assigns xXis and leftYAxis; initX and initY read those
     * lateinit fields and would throw if they were still unset.
     */
    constructor(context: Context, set: AttributeSet?, defStyle: Int) : super(context, set, defStyle) {
        initChart()
        initX()
        initY()
        initLegend()
    }

    /**
     * Cached references to the chart's own X axis and left Y axis, filled in initChart.
     */
    private lateinit var xXis: XAxis
    private lateinit var leftYAxis: YAxis

    private fun initLegend() {
        legend.apply {
            textColor = ContextCompat.getColor(AppContext, R.color.overViewChart)
            verticalAlignment = Legend.LegendVerticalAlignment.TOP
            horizontalAlignment = Legend.LegendHorizontalAlignment.RIGHT
        }
    }

    private fun initY() {
        leftYAxis.apply {
            position = YAxis.YAxisLabelPosition.OUTSIDE_CHART
            // spaceTop leaves 15 percent headroom above the tallest bar.
            spaceTop = 15f
            axisMinimum = 0f
            gridColor = ContextCompat.getColor(context, R.color.unText)
            enableGridDashedLine(10f, 10f, 0f)
        }
    }

    private fun initX() {
        xXis.apply {
            position = XAxis.XAxisPosition.BOTTOM
            setDrawGridLines(false)
        }
    }

    private fun initChart() {
        isHighlightFullBarEnabled = false
        setDrawBorders(false)
        // This flag is set on the current description, which is then replaced below by a new,
        // disabled Description, so no description text is drawn.
        description.isEnabled = true
        setTouchEnabled(false)
        isDragEnabled = false
        setScaleEnabled(false)
        // Only the left Y axis stays visible.
        with(axisRight) {
            isEnabled = false
        }
        xXis = xAxis
        leftYAxis = axisLeft
        description = Description().apply {
            isEnabled = false
        }
    }

    /**
     * Each call builds a fresh BarData holding a single dataset and replaces whatever data the
     * chart held before.
     */
    fun setBarData(entry: MutableList<BarEntry>, label: String) {
        val dataset = BarDataSet(entry, label).apply {
            setDrawIcons(false)
            color = ContextCompat.getColor(AppContext, R.color.overViewChart)
        }
        val dataSets = ArrayList<IBarDataSet>()
        dataSets.add(dataset)
        val data = BarData(dataSets).apply {
            setValueTextSize(10f)
            // Bar width is in x-axis units, so each bar fills half of the space between
            // neighbouring x values.
            barWidth = 0.5f
        }
        this.data = data
    }

    /**
     * x轴显示日期
     */
    fun valueXFormatter(dateList: MutableList<Long>) {
        // Reverses the caller's list in place, so the caller sees the new order.
        dateList.reverse()
        // The x value v maps to dateList[|v| - 1], so x positions must run from 1 up to the list
        // size. For example, with dates [d1, d2, d3], the reversed list is [d3, d2, d1], and x = 1
        // shows d3.
        xXis.valueFormatter = IAxisValueFormatter { value, axis ->
            val coordin = dateList[Math.abs(value.toInt()) - 1]
            // Each timestamp is rendered with the "MM.dd" pattern, giving month and day only.
            DateUtil.getStrTime(coordin, "MM.dd")
        }
    }

}
