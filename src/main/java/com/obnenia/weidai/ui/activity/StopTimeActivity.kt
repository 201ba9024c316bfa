/*
 * Lets the user pick a stop period (one of five month options), a set of weekdays and an hour
 * range, and returns the choice to the caller as the "stopTime" result. Views are wired first,
 * then the weekday list and hour items are built, the saved choice is restored from Settings, and
 * the picker is created. Listeners keep the "unlimited" week and hour buttons exclusive with the
 * explicit picks. Pressing the bar's right text checks the range, writes the choice back to
 * Settings and finishes.
 */
package com.obnenia.weidai.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.Toast

import com.bigkoo.pickerview.OptionsPickerView
import com.obnenia.weidai.R
import com.obnenia.weidai.base.ext.clickWithTrigger
import com.obnenia.weidai.base.ui.activity.BaseActivity
import com.obnenia.weidai.base.utils.ColorUtil
import com.obnenia.weidai.common.Settings
import kotlinx.android.synthetic.main.activity_stop_time.*

import java.util.regex.Pattern

/**
 * <p>
 * <pre>
 *
 * Description: 停止申请页面
 *
 *
 * </pre>
 */
class StopTimeActivity : BaseActivity() {


    /**
     * Month options in display order; the index of the checked one is what goes to
     * Settings.stopMonth, so index 4 must stay hundredBtn.
     */
    private lateinit var mMonthRadio: Array<RadioButton>

    /**
     * 星期的集合
     */
    private val mWeekList: MutableList<CheckBox> = mutableListOf()


    /**
     * 星期Map集合
     */
    private val mWeekMap: MutableMap<Int, CheckBox> = mutableMapOf()


    /**
     * 小时Map集合
     */
    private val mMapTime: MutableMap<Int, Int> = mutableMapOf()


    /** 每月时间  */
    private var mMothTime: String = ""

    /** 每周时间  */
    private var mWeekTimeBegs: String = ""

    /**
     * 小时集合
     */
    private val mItemList = arrayListOf<String>()


    /**
     * 选择器
     */
    private lateinit var mPvOptions: OptionsPickerView<Any>


    /**
     * 标志位
     */
    private var tag: Int = -1

    /**
     * 起始值
     */
    private var mStartValue: Int = -2
    /**
     * 结束值
     */
    private var mEndValue: Int = -1


    /**
     * initView must run before initData: restoring saved state in initSpRecord toggles buttons
     * whose listeners are attached in initView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stop_time)
        initView()
        initData()
    }

    private fun initData() {
        initTime()
        setCatchTime()
        initOptions()
    }

    /**
     * 监听缓存数据
     */
    private fun setCatchTime() {
        // Restores checks before the weekday listeners exist, which is why initSpRecord fills
        // mWeekMap itself.
        initSpRecord()

        // Weekday boxes and weekUnlimBtn exclude each other: checking a day clears "unlimited",
        // and clearing the last checked day sets it again.
        mWeekList.forEachIndexed { index, _ ->
            mWeekList[index].setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    weekUnlimBtn.isChecked = false
                    mWeekMap[index] = mWeekList[index]
                } else {
                    mWeekMap.remove(index)
                    if (mWeekMap.isEmpty()) weekUnlimBtn.isChecked = true
                }

            }
        }
    }


    /**
     * 初始化缓存数据
     */
    private fun initSpRecord() {
        // Setting the month can fire the hundredBtn listener, which resets week and hour; the week
        // and hour restore below runs after and overrides it.
        mMonthRadio[Settings.stopMonth].isChecked = true
        val stopWeek = Settings.stopWeek
        if (stopWeek.isBlank()) {
            weekUnlimBtn.isChecked = true
        } else {
            weekUnlimBtn.isChecked = false
            // Days are saved as 1..6 for Monday..Saturday and 0 for Sunday; 0 becomes 7 so value -
            // 1 is the list index, e.g. "1,0" gives indices 0 and 6.
            var split = (if (stopWeek.contains("0")) stopWeek.replace("0", "7")
            else stopWeek).split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val intArray = IntArray(split.size)
            intArray.forEachIndexed { i, _ ->
                intArray[i] = split[i].toInt()
                mWeekList[intArray[i] - 1].isChecked = true
                mWeekMap.put(intArray[i] - 1, mWeekList[intArray[i] - 1])
            }
        }

        val stopStartTime = Settings.stopStartTime
        val stopEndTime = Settings.stopEndTime


        // Both times must be non-empty to restore a range; otherwise the hour range stays
        // unlimited.
        if ("" != stopStartTime && "" != stopEndTime) {
            hourBtn.isChecked = false
            startTimeText.text = stopStartTime
            endTimeText.text = stopEndTime
            startTimeText.background = ContextCompat.getDrawable(this, R.drawable.stop_hour_press_shape)
            endTimeText.background = ContextCompat.getDrawable(this, R.drawable.stop_hour_press_shape)
        } else {
            hourBtn.isChecked = true
        }
    }

    /**
     * 初始化时间
     */
    private fun initTime() {
        mWeekList.add(mondayCheck)
        mWeekList.add(tuesdayCheck)
        mWeekList.add(wednesdayCheck)
        mWeekList.add(thursdayCheck)
        mWeekList.add(fridayCheck)
        mWeekList.add(saturdayCheck)
        mWeekList.add(sundayCheck)

        // Builds 25 rows, 0 to 24 inclusive, labelled with the hour and 点.
        for (i in 0..24) {
            mItemList.add("${i}点")
            mMapTime[i] = i
        }
    }


    /**
     * 初始化当前View
     */
    private fun initView() {

        mMonthRadio = arrayOf(januaryBtn, februaryBtn, halfYearBtn, yearBtn, hundredBtn)

        // Clearing the weekday boxes fires their listeners, which empty mWeekMap.
        weekUnlimBtn.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                mWeekList.forEach {
                    it.isChecked = false
                }
            }
        }

        // Checking "unlimited hours" resets both texts to the unpicked label and the range to its
        // sentinels; unchecking only changes their background.
        hourBtn.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                mStartValue = -2
                mEndValue = -1

                startTimeText.text = "请选择"
                endTimeText.text = "请选择"
                startTimeText.background = ContextCompat.getDrawable(this, R.drawable.stop_hour_unpress_shape)
                endTimeText.background = ContextCompat.getDrawable(this, R.drawable.stop_hour_unpress_shape)


            } else {
                startTimeText.background = ContextCompat.getDrawable(this, R.drawable.stop_hour_press_shape)
                endTimeText.background = ContextCompat.getDrawable(this, R.drawable.stop_hour_press_shape)

            }
        }

        // The hundred option forces unlimited week and hours and resets the range sentinels.
        hundredBtn.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                weekUnlimBtn.isChecked = true
                hourBtn.isChecked = true
                mStartValue = -2
                mEndValue = -1
            }
        }

        startTimeText.clickWithTrigger {
            tag = 0
            mPvOptions.show()
        }

        endTimeText.clickWithTrigger {
            tag = 1
            mPvOptions.show()
        }

        stopTimeBar.rightTextClick = {
            sureLogic()
        }

    }


    /**
     * 确定逻辑
     */
    private fun sureLogic() {

        // Cleared first because the loop below appends to it.
        mWeekTimeBegs = ""
        var startTime = startTimeText.text.toString()
        var endTime = endTimeText.text.toString()
        // Only updates the range if both texts hold a picked hour.
        getTimeValue(startTime, endTime)

        if (mStartValue >= mEndValue) {
            Toast.makeText(this, "结束时间需大于开始时间", Toast.LENGTH_SHORT).show()
            return
        }
        var weekTime = ""

        val lastIndex: Int = mWeekList.size - 1

        mWeekList.forEachIndexed { index, checkBox ->
            run {
                if (checkBox.isChecked) {
                    weekTime += checkBox.text.toString();
                    // The last box (Sunday) is saved as 0, the others as index + 1, each followed
                    // by a comma; e.g. Monday and Sunday give "1,0,".
                    mWeekTimeBegs += if (index == lastIndex) "0," else "${index + 1},"
                }
            }
        }
        // Drops the trailing comma; an empty string means no weekday limit.
        if (mWeekTimeBegs.isNotBlank()) {
            mWeekTimeBegs = mWeekTimeBegs.substring(0, mWeekTimeBegs.length - 1)
        }
        var monthInt = 0
        // Falls back to January's label and index 0 if no month is checked.
        mMothTime = januaryBtn.text.toString()

        for (i in mMonthRadio.indices) {
            val monthBtn = mMonthRadio[i]
            if (monthBtn.isChecked) {
                mMothTime = monthBtn.text.toString()
                monthInt = i
            }
        }

        /** 根据情况设置时间段*/
        if (hourBtn.isChecked || startTime == "请选择" || endTime == "请选择") {
            // An unlimited or unpicked range is saved and returned as empty strings, which
            // initSpRecord reads as unlimited.
            startTime = ""
            endTime = ""
        }

        /** 根据情况设置时间月份*/
        if (hundredBtn.isChecked) {
            mMothTime = hundredBtn.text.toString()
            // Index 4 matches hundredBtn's place in mMonthRadio.
            monthInt = 4
        }

        Settings.stopMonth = monthInt
        Settings.stopWeek = mWeekTimeBegs
        Settings.stopStartTime = startTime
        Settings.stopEndTime = endTime
        setFinishDate(weekTime, startTime, endTime)
    }

    private fun setFinishDate(weekTime: String, startTime: String, endTime: String) {

        val stopTimeInfo = StopTimeInfo(mMothTime, weekTime, mWeekTimeBegs
                , startTime, endTime)
        val vIntent = Intent()
        // The caller reads the result under the key "stopTime"; finish follows so the result is
        // delivered.
        vIntent.putExtra("stopTime", stopTimeInfo)
        setResult(Activity.RESULT_OK, vIntent)
        finish()
    }


    /**
     * 获取时间值
     *
     * @param startTime 开始时间
     * @param endTime   结束时间
     */
    private fun getTimeValue(startTime: String, endTime: String) {
        // Strips every non-digit from the label, e.g. "8点" becomes 8; with an unpicked text the
        // stored values are left unchanged.
        if (startTime != "请选择" && endTime != "请选择") {
            val startTemp = Pattern.compile("[^0-9]")
            var startTempTime = startTemp.matcher(startTime).replaceAll("")
            val endTemp = Pattern.compile("[^0-9]")
            var endTempTime = endTemp.matcher(endTime).replaceAll("")
            mStartValue = startTempTime.toInt()
            mEndValue = endTempTime.toInt()
        }
    }


    /**
     * 初始化数据
     */
    private fun initOptions() {
        // The same picker serves both texts; tag decides which value and text receive the chosen
        // row.
        mPvOptions = OptionsPickerView.Builder(this, OptionsPickerView.OnOptionsSelectListener { options1, option2, options3, v ->
            when (tag) {
                0 -> {
                    mStartValue = mMapTime[options1]!!
                    startTimeText.text = mItemList[options1]
                }
                1 -> {
                    mEndValue = mMapTime[options1]!!
                    endTimeText.text = mItemList[options1]
                }
            }
            // Any pick turns off "unlimited hours"; that listener then only swaps backgrounds, so
            // the text just set is kept.
            hourBtn.isChecked = false
        })
                .setSubmitText("确定")
                .setCancelText("取消")
                .setTitleText("选择时间")
                .setTitleSize(18)
                .setSubCalSize(18)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(ColorUtil.color(R.color.colorAccent))
                .setCancelColor(ColorUtil.color(R.color.unText))
                .setSelectOptions(0)
                .setContentTextSize(20)
                .isDialog(false)
                .setOutSideCancelable(false)
                .build()

        // Single-column picker; options1 is the row index into mItemList and mMapTime.
        mPvOptions.setPicker(mItemList as List<Any>)
    }

}
