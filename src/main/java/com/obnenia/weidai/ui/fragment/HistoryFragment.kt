/*
 * Replays a device's recorded track on a Baidu map. The presenter supplies the dates that have
 * data and the track points for one chosen day or for a range at most seven days apart. The points
 * are drawn as a green line with start, end, hidden stop and car markers. A java.util.Timer drives
 * playback: its ticks reach the main thread through MyHandler and become seekBar.progress changes,
 * and the seek bar listener then sets mCunPlayIndex and calls setPlayData to move the car. Ticks
 * advance only while mPlayTag is SUSPEND, and initClear must run whenever the device, date or
 * range changes.
 */
package com.obnenia.weidai.ui.fragment

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Point
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import cb.base.map.factory.MapOverlayFactory
import cb.base.map.ui.fragment.BaseMvpMapFragment
import cb.base.map.utils.MapUtils

import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.InfoWindow
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.model.LatLng
import com.bigkoo.pickerview.TimePickerView
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener
import com.obnenia.weidai.R
import com.obnenia.weidai.base.ext.clickWithTrigger
import com.obnenia.weidai.base.ext.visibilities
import com.obnenia.weidai.base.ui.adapter.DefaultSeekBarChange
import com.obnenia.weidai.data.protocol.HistoryTrajectoryInfo
import com.obnenia.weidai.injection.component.DaggerTrackHistoryComponent
import com.obnenia.weidai.injection.module.TrackHistoryModule
import com.obnenia.weidai.presenter.HistoryPresenter
import com.obnenia.weidai.presenter.view.HistoryView
import com.obnenia.weidai.ui.activity.TrackHistoryActivity
import com.obnenia.weidai.utils.DateUtil
import com.obnenia.weidai.widgets.HistoryCalendarPopup

import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.Date
import java.util.Timer
import java.util.TimerTask

import kotlinx.android.synthetic.main.fragment_history.*

import razerdp.basepopup.BasePopupWindow

/**
 * Listens to its own radio group, marker clicks and touches on cardLayout. The presenter is
 * injected in injectComponent and calls back through HistoryView.
 */
class HistoryFragment : BaseMvpMapFragment<HistoryPresenter>(), HistoryView,
    RadioGroup.OnCheckedChangeListener, BaiduMap.OnMarkerClickListener, View.OnTouchListener {

    companion object {

        /**
         * These are the three values of mPlayTag. Ticks advance the track only while it equals
         * SUSPEND, START holds it, and INIT_START makes the play button fetch a new track.
         */
        const val INIT_START = 0
        const val SUSPEND = 1
        const val START = 2

        //获取实例
        fun newInstance(deviceName: String, deviceImei: String, deviceId: Int,deviceMoudle:String): HistoryFragment {
            // onViewCreated reads these arguments back under the same keys; the module value is
            // stored under "deviceModule".
            val fragment = HistoryFragment()
            val bundle = Bundle()
            bundle.putString("deviceName", deviceName)
            bundle.putString("deviceImei", deviceImei)
            bundle.putInt("deviceId", deviceId)
            bundle.putString("deviceModule", deviceMoudle)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var deviceName: String = ""
    private var deviceImei: String = ""
    private var deviceMoudle: String = ""
    private var deviceId: Int = 0

    //变量
    private var mCunPlayIndex = 0
    /**
     * This is the current play state, one of the companion constants. speedPlayTag changes it only
     * while a track is loaded.
     */
    private var mPlayTag = 0
    /**
     * This is the state to restore when the calendar popup closes. It stays -1 until playEvent or
     * a progress change sets it, and while it is -1 the dismiss handler restores nothing.
     */
    private var mLastPlayTag = -1
    /**
     * 0 selects the single-day query in historyTrack, 1 the start/end range.
     */
    private var mSelectDayTag = 0
    /**
     * Used as both the timer's first delay and its period in milliseconds. playSpeedEvent changes
     * it, and the new value only takes effect on the next startTimer.
     */
    private var mIntervalTime: Long = 100//播放间隔
    private var mPlaySpeedTag: PlaySpeedEnum = PlaySpeedEnum.FAST
    /**
     * 0 makes the time picker edit startTimeText, 1 makes it edit endTimeText.
     */
    private var mPickvieTitleTag = 0
    /**
     * Assigned in createMarker, which runs before any progress change can reach setPlayData.
     */
    private lateinit var mCarMarker: Marker//车辆图标
    private lateinit var calendarPoup: HistoryCalendarPopup
    private var timer: Timer? = null
    private var task: TimerTask? = null
    private var mTimePickerView: TimePickerView? = null
    /**
     * createMarker fills this list, and setStopVisible shows or hides each entry as the index
     * passes it.
     */
    private val mStopMarkers: MutableList<Marker> = arrayListOf()//轨迹停留点
    /**
     * Indexed by seek bar position; an empty list means no track is loaded.
     */
    private var mHistoryTrajectoryInfos = mutableListOf<HistoryTrajectoryInfo>()

    //自定义Handler
    private val mHandler = MyHandler(this)

    //页面初始化
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //获取传递过来的信息
        arguments?.run {
            // Read before initView and initData, because initData requests the date list with
            // deviceId.
            deviceName = getString("deviceName") ?: ""
            deviceImei = getString("deviceImei") ?: ""
            deviceId = getInt("deviceId", 0)
            deviceMoudle = getString("deviceModule") ?: ""

            dispName.text = deviceName
        }

        initView()
        initData()
    }

    /**
     * Registers the activity's device-switch callback. That callback swaps the device fields,
     * drops the loaded track and calendar marks, and asks again for dates. The method then asks
     * once for the current device; the dates arrive in historyDateResult.
     */
    private fun initData() {
        (activity as TrackHistoryActivity).trackLinkHistoryEvent = { devName, devId, devImei ->
            dispName.text = devName
            deviceId = devId
            deviceImei = devImei
            initClear()
            calendarPoup.clearCalendar()
            mPresenter.historyDate(deviceId)
        }
        mPresenter.historyDate(deviceId)
    }

    private fun initView() {
        //日历组件
        initCalendarPoup()
        //View事件
        cardMapType.setSwitchEvent { isSwitch ->
            if (isSwitch) {
                // Switched on shows satellite imagery and switched off shows the normal map, with
                // the icon swapped to match.
                cardMapType.setContentIcon(R.drawable.map_satpic)
                baiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE)
            } else {
                cardMapType.setContentIcon(R.drawable.map_satpic_change)
                baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL)
            }
        }
        cardTraffic.setSwitchEvent { isSwitch ->
            if (isSwitch) {
                cardTraffic.setContentIcon(R.drawable.map_traffic)
            } else {
                cardTraffic.setContentIcon(R.drawable.map_traffic_change)
            }
            // The traffic layer follows the switch in both branches.
            baiduMap.isTrafficEnabled = isSwitch
        }
        //日历的弹框显示
        oneDateLayout.clickWithTrigger {
            // Opening the calendar holds playback in START, and a track that has run off the end
            // keeps the loop icon. The dismiss listener later restores the earlier state.
            if (seekBar.max < mCunPlayIndex) {
                speedPlayTag(START, R.drawable.play_loop)
            } else {
                speedPlayTag(START, R.drawable.play_suspend)
            }
            calendarPoup.showPopupWindow()
        }
        //播放控制
        playIcon.clickWithTrigger {
            playEvent()
        }
        playSpeed.setOnClickListener {
            playSpeedEvent()
        }
        //时间选择器
        startTimeText.clickWithTrigger {
            // The picker is shown first and then the loaded track is dropped, since editing either
            // bound makes it stale.
            mPickvieTitleTag = 0
            initTimePicker()

            initClear()
        }
        endTimeText.clickWithTrigger {
            mPickvieTitleTag = 1
            initTimePicker()

            initClear()
        }
        //地图事件
        mapClickEvent = {
            baiduMap.hideInfoWindow()
        }
        // onTouch consumes every touch here, so gestures on the card do not reach the map below.
        cardLayout.setOnTouchListener(this)
        baiduMap.setOnMarkerClickListener(this)
        dateGroup.setOnCheckedChangeListener(this)

        // Checking oneDayBtn after the listener is registered lets onCheckedChanged set single-day
        // mode when the check changes.
        oneDayBtn.isChecked = true
    }

    //日历组件
    private fun initCalendarPoup() {
        // Month changes ask the presenter for more marked dates, and picking a day runs
        // dateSelectedListener. Closing the popup restores the play state saved in mLastPlayTag.
        calendarPoup = HistoryCalendarPopup(activity)
        calendarPoup.monthChangedListener(monthChangedListener)
        calendarPoup.dateChangedListener(dateSelectedListener)
        calendarPoup.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
            override fun onDismiss() {
                // A finished track is checked first, so it keeps the loop icon and stays held
                // whatever mLastPlayTag says.
                if (seekBar.max < mCunPlayIndex) {
                    speedPlayTag(START, R.drawable.play_loop)
                } else if (SUSPEND == mLastPlayTag) {
                    speedPlayTag(SUSPEND, R.drawable.play_start)
                } else if (START == mLastPlayTag) {
                    speedPlayTag(START, R.drawable.play_suspend)
                }
            }
        })
    }

    //播放速度
    private fun playSpeedEvent() {
        // The current tag decides the next setting: from FAST to 100 ms, from SLOW to 1000 ms,
        // from IN to 500 ms. Starting at FAST with 100 ms, presses give 100, 1000, 500 and then
        // 100 ms again.
        when (mPlaySpeedTag) {
            PlaySpeedEnum.SLOW -> {
                mPlaySpeedTag = PlaySpeedEnum.IN
                playSpeed.text = "慢"
                mIntervalTime = 1000
            }
            PlaySpeedEnum.IN -> {
                mPlaySpeedTag = PlaySpeedEnum.FAST
                playSpeed.text = "中"
                mIntervalTime = 500
            }
            PlaySpeedEnum.FAST -> {
                mPlaySpeedTag = PlaySpeedEnum.SLOW
                playSpeed.text = "快"
                mIntervalTime = 100
            }
        }
        // Any speed change restarts the timer with the new period and resumes advancing. The
        // exception is an index that has reached max; then playback stays held with the loop icon.
        if (mCunPlayIndex < seekBar.max) {
            speedPlayTag(SUSPEND, R.drawable.play_start)
            startTimer()
        } else {
            speedPlayTag(START, R.drawable.play_loop)
        }
    }

    //播放控制
    private fun playEvent() {
        // INIT_START fetches a track. Otherwise the button toggles between SUSPEND, which
        // advances, and START, which holds, and records the choice for the calendar popup.
        when (mPlayTag) {
            INIT_START -> {
                initClear()
                historyTrack()
            }
            SUSPEND -> {
                speedPlayTag(START, R.drawable.play_suspend)
                mLastPlayTag = START
            }
            START -> {
                speedPlayTag(SUSPEND, R.drawable.play_start)
                mLastPlayTag = SUSPEND
            }
        }
        // After the end, mCunPlayIndex is max + 1. Moving progress to 0 fires seekBarChange, which
        // shows the first point. The timer was not cancelled at the end, so its ticks then advance
        // again.
        if (mCunPlayIndex > seekBar.max) {
            seekBar.progress = 0
            speedPlayTag(SUSPEND, R.drawable.play_start)
            mLastPlayTag = SUSPEND
        }
    }

    //点击播放以后的操作
    private fun historyTrack() {
        //校验时间
        val selectTime = oneDateText.text.toString()
        // A date text equal to this literal is refused before any request is made.
        if ("1970-01-01" == selectTime) {
            Toast.makeText(activity, "当前日期无效", Toast.LENGTH_SHORT).show()
            return
        }
        var startTime:Long = 0
        var endTime:Long = 0
        //时间选择
        if (mSelectDayTag == 0) {
            // Single-day mode covers the selected day from 00:00:00 to 23:59:00.
            startTime = DateUtil.getLonTime("$selectTime 00:00:00", "yyyy-MM-dd HH:mm:ss")
            endTime = DateUtil.getLonTime("$selectTime 23:59:00", "yyyy-MM-dd HH:mm:ss")
        } else if (1 == mSelectDayTag) {
            // The range texts are in yyyy-MM-dd HH:mm, so ":00" seconds are appended to fit the
            // parse pattern. A range where DateUtil.daysBetween gives more than 7 is refused.
            startTime =
                DateUtil.getLonTime(startTimeText.text.toString() + ":00", "yyyy-MM-dd HH:mm:ss")
            endTime = DateUtil.getLonTime(endTimeText.text.toString() + ":00", "yyyy-MM-dd HH:mm:ss")
            if (DateUtil.daysBetween(startTime, endTime) > 7) {
                Toast.makeText(activity, "时间间隔需要在七天之内", Toast.LENGTH_SHORT).show()
                return
            }
        }
        // For any other mSelectDayTag both bounds stay 0. The answer comes back in
        // historyTrajectoryResult.
        mPresenter.historyTrajectory(deviceImei, startTime, endTime)
    }

    //清除页面数据
    private fun initClear() {
        // Removes the line and every marker from the map.
        baiduMap.clear()
        // This runs while the list may still hold points, so mPlayTag can return to INIT_START.
        // Once the list is cleared, speedPlayTag would ignore the call.
        speedPlayTag(INIT_START, R.drawable.play_suspend)
        mHistoryTrajectoryInfos.clear()
        mCunPlayIndex = 0
        seekBar.progress = 0
        speedText.text = ""
        timeText.text = ""
        // Cancelling both the task and the timer ensures no tick runs on the emptied track.
        task?.cancel()
        timer?.cancel()
    }

    //设置播放动态图标
    private fun speedPlayTag(tag: Int, resId: Int) {
        // With no track loaded, the icon and state stay unchanged, so calls made before a track
        // arrives have no effect.
        if (mHistoryTrajectoryInfos.size > 0) {
            playIcon.setImageResource(resId)
            mPlayTag = tag
        }
    }


    //时间显示控制
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // Switching mode drops any loaded track before swapping the visible date inputs.
        initClear()
        when (checkedId) {
            R.id.manyDayBtn -> {
                oneDateLayout.visibilities(false)
                manyDateLayout.visibilities(true)
                mSelectDayTag = 1
            }
            R.id.oneDayBtn -> {
                oneDateLayout.visibilities(true)
                manyDateLayout.visibilities(false)
                mSelectDayTag = 0
            }
        }
    }

    //历史日期列表
    override fun historyDateResult(dates: List<String>) {
        // With no dates, nothing is marked and the date texts keep their earlier values.
        if (dates.isEmpty()) {
            Toast.makeText(activity, "当前设备没有行驶轨迹日期", Toast.LENGTH_SHORT).show()
        } else {
            calendarPoup.setMarkCalendarDate(dates)
            setDefaultDate(dates)
        }
    }

    //活动数据
    override fun historyTrajectoryResult(t: String) {
        // A blank answer keeps the current list, which initClear has already emptied before a
        // play-button request.
        if (t.isNotBlank()) {
            mHistoryTrajectoryInfos = mPresenter.sortData(deviceMoudle, t)
        }
        // Tracks with fewer than two points or more than 9999 points are not played.
        if (2 > mHistoryTrajectoryInfos.size || 9999 < mHistoryTrajectoryInfos.size) {
            Toast.makeText(activity, "当前日期暂无轨迹", Toast.LENGTH_SHORT).show()
        } else {
            //轨迹回放
            initPlay()
            //标记图标回放
            createMarker()
            //播放
            startTimer()
            // Set after the list holds points, so speedPlayTag applies it and the first tick, one
            // interval later, advances.
            speedPlayTag(SUSPEND, R.drawable.play_start)
        }
    }

    //开启定时任务
    private fun startTimer() {
        // Cancelling first keeps a single timer, so speed changes and re-showing the fragment do
        // not stack tick sources.
        task?.cancel()
        timer?.cancel()
        timer = Timer()
        task = object : TimerTask() {
            override fun run() {
                // Each tick is handed to the main thread, which alone reads and moves the index and
                // the play state; the first tick comes one interval after the shown point.
                mHandler.post {
                    val message = Message()
                    message.what = 1
                    // The next index goes to the handler, which applies it through seekBar.progress;
                    // that drives setPlayData and moves the index. A paused track stays where it is.
                    message.obj = mCunPlayIndex + 1
                    //如果不是暂停，就一直发送消息
                    if (mPlayTag == SUSPEND) {
                        mHandler.sendMessage(message)
                    }
                }
            }
        }
        timer!!.schedule(task, mIntervalTime, mIntervalTime)
    }

    //轨迹回放
    private fun initPlay() {
        // Draws the presenter's point list as a green polyline on the map.
        MapOverlayFactory.newPolyLine(
            baiduMap,
            null,
            mPresenter.getPoints(),
            7,
            Color.GREEN
        )
        // Seek positions map one to one onto list indices: 100 points give a max of 99.
        seekBar.max = mHistoryTrajectoryInfos.size - 1
        seekBar.setOnSeekBarChangeListener(seekBarChange)
    }

    //播放拖动效果
    private val seekBarChange: DefaultSeekBarChange = object : DefaultSeekBarChange() {
        // Fires for drags and for programmatic progress changes from the handler or playEvent. In
        // every case the index follows progress and playback is set to advance, so a drag resumes
        // play from the dragged point.
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            mCunPlayIndex = progress
            speedPlayTag(SUSPEND, R.drawable.play_start)
            mLastPlayTag = SUSPEND
            setPlayData(seekBar)
        }
    }

    //创建标记
    private fun createMarker() {
        //起点
        val startIcon = BitmapDescriptorFactory.fromResource(R.drawable.map_icon_start)
        // The start and end markers carry their point and index in extraInfo, which
        // createInfoWindow reads to choose its text.
        val firstPoint = mHistoryTrajectoryInfos.first()
        val startMarker =
            MapOverlayFactory.newMarker(baiduMap, startIcon, firstPoint.latLng)
        val startBundle = Bundle()
        startBundle.putSerializable("historyInfo", firstPoint)
        startBundle.putInt("markIndex", 0)
        startMarker.extraInfo = startBundle

        //终点
        val endIcon = BitmapDescriptorFactory.fromResource(R.drawable.map_icon_end)
        val lastPoint = mHistoryTrajectoryInfos.last()
        val endMarker =
            MapOverlayFactory.newMarker(baiduMap, endIcon, lastPoint.latLng)
        val endBundle = Bundle()
        endBundle.putSerializable("historyInfo", lastPoint)
        endBundle.putInt("markIndex", mHistoryTrajectoryInfos.lastIndex)
        endMarker.extraInfo = endBundle

        //车辆图标
        val carIcon = BitmapDescriptorFactory.fromResource(R.drawable.car_normal)
        val carMarker =
            MapOverlayFactory.newMarker(baiduMap, carIcon, firstPoint.latLng)
        // The car starts on the first point, turned by its heading, with the map centred there.
        carMarker.setRotate(MapUtils.antiHeading(firstPoint.heading).toFloat())
        MapUtils.setMapStatus(baiduMap, carMarker.position)
        mCarMarker = carMarker

        if (mPresenter.getStops().isNotEmpty()) {
            //停留点图标
            val stopIcon = BitmapDescriptorFactory.fromResource(R.drawable.map_icon_stop)
            for(stop in mPresenter.getStops()){
                val stopMarker = MapOverlayFactory.newMarker(
                    baiduMap,
                    stopIcon,
                    stop.latLng
                )
                val bundle = Bundle()
                bundle.putSerializable("historyInfo", stop)
                // indexOf matches the stop against the list. A stop that is not found gets -1 and
                // so is shown from the first point on.
                bundle.putInt("markIndex", mHistoryTrajectoryInfos.indexOf(stop))
                stopMarker.extraInfo = bundle
                // Stops start hidden and appear as playback passes them.
                stopMarker.isVisible = false
                mStopMarkers.add(stopMarker)
            }
        }
    }

    //定时内容设置
    @SuppressLint("SetTextI18n")
    private fun setPlayData(seekBar: SeekBar) {
        // This check skips an index equal to size or larger, which marks a finished track.
        if (mHistoryTrajectoryInfos.isNotEmpty() && mCunPlayIndex < mHistoryTrajectoryInfos.size) {
            val historyInfo = mHistoryTrajectoryInfos[mCunPlayIndex]
            speedText.text = historyInfo.speed.toString() + " km/h"
            timeText.text = historyInfo.timeDate
            // The map recentres only when the point leaves the screen.
            moveMapIfNeeded(historyInfo.latLng)
            mCarMarker.position = historyInfo.latLng
            mCarMarker.setIcon(
                BitmapDescriptorFactory.fromResource(
                    historyInfo.markerIcon
                )
            )
            mCarMarker.setRotate(MapUtils.antiHeading(historyInfo.heading).toFloat())
            // Keeps the car drawn above the start, end and stop markers.
            mCarMarker.setToTop()
            // Writing an unchanged value does not fire the seek bar listener again, so this does
            // not recurse.
            seekBar.progress = mCunPlayIndex
            setStopVisible()
        }
        // Reaching max shows the finish toast once and holds with the loop icon. The increment
        // that follows makes this check false on later calls.
        if (seekBar.max == mCunPlayIndex) {
            Toast.makeText(activity, "轨迹播放已完毕", Toast.LENGTH_SHORT).show()
            speedPlayTag(START, R.drawable.play_loop)
            // The index moves past max, which marks the playback as run off the end.
            mCunPlayIndex++
        }
    }

    //停留点显示控制
    private fun setStopVisible() {
        if (mStopMarkers.size > 0) {
            for (mark in mStopMarkers) {
                // A stop is shown when its index is at or before the current one, so seeking back
                // hides the later stops again.
                mark.isVisible = mark.extraInfo.getInt("markIndex") <= mCunPlayIndex
            }
        }
    }

    //设置默认是时间
    private fun setDefaultDate(dates: List<String>) {
        // Takes the last entry of dates, in yyyyMMdd form, as the default day for both modes.
        val latestTime = dates.last()
        val nowTime = DateUtil.getStrTime(System.currentTimeMillis(), "yyyyMMdd")
        val latestDate = DateUtil.getDate(latestTime, "yyyyMMdd")

        oneDateText.text = DateUtil.getStrTime(latestDate, "yyyy-MM-dd")
        startTimeText.text = DateUtil.getStrTime(latestDate, "yyyy-MM-dd 00:00")

        // For a day other than today the range ends at 23:59; for today it ends at the current
        // minute.
        if (latestTime != nowTime) {
            endTimeText.text = DateUtil.getStrTime(latestDate, "yyyy-MM-dd 23:59")
        } else {
            endTimeText.text =
                DateUtil.getStrTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm")
        }
    }

    //月份监听
    private val monthChangedListener: OnMonthChangedListener = object : OnMonthChangedListener {
        override fun onMonthChanged(widget: MaterialCalendarView?, date: CalendarDay) {
            // Months read as yyyyMM integers and compare as a month count, so 202312 is three
            // months before 202403 and its dates are asked for.
            val month = DateUtil.getStrTime(date.date, "yyyyMM").toInt()
            val nowTime = DateUtil.getStrTime(System.currentTimeMillis(), "yyyyMM").toInt()
            // The current month and later months are skipped, as are months twelve or more back.
            // Months one to eleven back go to the presenter as yyyyMM text.
            if (month < nowTime && (nowTime / 100 - month / 100) * 12 + nowTime % 100 - month % 100 < 12) {
                mPresenter.historyDate(deviceId, month.toString())
            }
        }
    }

    //日期选取操作
    private val dateSelectedListener: OnDateSelectedListener = object : OnDateSelectedListener {
        override fun onDateSelected(
            widget: MaterialCalendarView,
            date: CalendarDay,
            selected: Boolean
        ) {
            // The picked day is marked by the popup's decorator before the check, so it stays
            // highlighted even when refused.
            calendarPoup.oneDayDecorator.setDate(date.date)
            widget.invalidateDecorators()
            // The popup's isContainsDay decides whether the picked day is accepted.
            if (calendarPoup.isContainsDay()) {
                //修改时间显示
                val timeDate = DateUtil.getStrTime(date.date, "yyyy-MM-dd")
                // Choosing the day already shown keeps the loaded track, while a new day drops it.
                if (timeDate != oneDateText.text.toString()) {
                    initClear()
                }
                oneDateText.text = timeDate
                // Dismissing runs the popup's dismiss listener, which restores the play state.
                calendarPoup.dismiss()
            } else {
                Toast.makeText(activity, "当前选择日期无轨迹", Toast.LENGTH_SHORT).show()
            }
        }
    }

    //定时器专用Handler
    class MyHandler(fragment: HistoryFragment) : Handler() {
        /**
         * Reaches the fragment only through a weak reference, and does nothing once that reference
         * is empty.
         */
        var mFragment: WeakReference<HistoryFragment> = WeakReference(fragment)
        override fun handleMessage(msg: Message) {
            val fragment: HistoryFragment? = mFragment.get()
            if (msg.what == 1) {
                if (null != msg.obj) {
                    // obj holds the next index. An index of size or more, as sent after the end,
                    // is dropped.
                    val cunPlayIndex = msg.obj as Int
                    if (fragment != null && fragment.mHistoryTrajectoryInfos.isNotEmpty()) {
                        if (cunPlayIndex < fragment.mHistoryTrajectoryInfos.size) {
                            // Setting progress fires seekBarChange, which moves mCunPlayIndex and
                            // draws the point.
                            fragment.seekBar.progress = cunPlayIndex
                        }
                    }
                }
            }
        }
    }

    //标记点击
    override fun onMarkerClick(marker: Marker): Boolean {
        // The car marker shows no window. Returning true marks every marker click as handled.
        if (marker != mCarMarker) {
            marker.setToTop()
            createInfoWindow(marker)
        }
        return true
    }

    //弹出窗口
    private fun createInfoWindow(marker: Marker) {
        // The marker's index picks the window. Index 0 gives start and end times, the last index
        // gives total time and mileage, and any other index gives the stop time and its length.
        val markIndex = marker.extraInfo.getInt("markIndex")
        val historyInfo =
            marker.extraInfo.getSerializable("historyInfo") as HistoryTrajectoryInfo
        val endIndex: Int = mHistoryTrajectoryInfos.lastIndex
        val descView =
            LayoutInflater.from(activity).inflate(
                R.layout.info_history_view,
                null
            )
        if (markIndex == 0) {
            descView.findViewById<TextView>(R.id.labelOneText).text = "开始："
            descView.findViewById<TextView>(R.id.labelTwoText).text = "结束："
            descView.findViewById<TextView>(R.id.oneMsgText).text = historyInfo.timeDate
            descView.findViewById<TextView>(R.id.twoMsgText).text = mHistoryTrajectoryInfos[endIndex].timeDate
            descView.findViewById<TextView>(R.id.msgThreeText).text = historyInfo.address
        } else if (markIndex == endIndex) {
            // Total time is the last point's timer minus the first point's.
            val time = historyInfo.timer - mHistoryTrajectoryInfos.first().timer
            descView.findViewById<TextView>(R.id.labelOneText).text = "总时间："
            descView.findViewById<TextView>(R.id.labelTwoText).text = "总里程："
            descView.findViewById<TextView>(R.id.oneMsgText).text = DateUtil.timeToDay(time)
            descView.findViewById<TextView>(R.id.twoMsgText).text =
                mPresenter.pointsToMileage(mHistoryTrajectoryInfos)
            descView.findViewById<TextView>(R.id.msgThreeText).text = historyInfo.address
        } else {
            descView.findViewById<TextView>(R.id.labelOneText).text = "时间："
            descView.findViewById<TextView>(R.id.labelTwoText).text = "停留："
            descView.findViewById<TextView>(R.id.oneMsgText).text = historyInfo.timeDate
            descView.findViewById<TextView>(R.id.twoMsgText).text =
                DateUtil.timeToDay(historyInfo.stopTimer)
            descView.findViewById<TextView>(R.id.msgThreeText).text = historyInfo.address
        }
        val popBitmap = BitmapDescriptorFactory.fromView(descView)
        val window = MapOverlayFactory.newInfoWindow(
            baiduMap, popBitmap, historyInfo.latLng, -50,
            mInfoListener
        )
        baiduMap.showInfoWindow(window)
    }

    /**
     * Clicks on the info window do nothing.
     */
    private val mInfoListener: InfoWindow.OnInfoWindowClickListener =
        object : InfoWindow.OnInfoWindowClickListener {
            override fun onInfoWindowClick() {
            }
        }

    //地图移动
    private fun moveMapIfNeeded(latLng: LatLng) {
        // Twice the screen position of the map centre is taken as the view's width and height, so
        // the map recentres only when the point falls outside that box. For example, a centre at
        // (540, 960) gives a box of 0..1080 by 0..1920.
        val ll = baiduMap.mapStatus.target
        val baseLL: Point? = baiduMap.projection.toScreenLocation(ll)
        val targetLL: Point? = baiduMap.projection.toScreenLocation(latLng)
        if (targetLL!!.x < 0 || targetLL.x > baseLL!!.x * 2 || targetLL.y < 0 || targetLL.y > baseLL.y * 2) {
            MapUtils.setMapStatus(baiduMap, latLng)
        }
    }

    //销毁清除
    override fun onDestroyView() {
        // Stops ticks and drops queued handler work before the views are destroyed.
        timer?.cancel()
        task?.cancel()
        mHandler.removeCallbacksAndMessages(null)
        calendarPoup.clearCalendar()
        super.onDestroyView()
    }

    //初始化日期组件
    private fun initTimePicker() {
        // The picker opens at the time currently shown in the field it edits.
        var mCalendar: Calendar? = null
        var title = ""
        when (mPickvieTitleTag) {
            0 -> {
                mCalendar = DateUtil.getCalendar(
                    startTimeText.text.toString(),
                    "yyyy-MM-dd HH:mm"
                )
                title = "请选择开始时间"
            }
            1 -> {
                mCalendar = DateUtil.getCalendar(
                    endTimeText.text.toString(),
                    "yyyy-MM-dd HH:mm"
                )
                title = "请选择结束时间"
            }
        }
        val mPickviewViewListener =
            TimePickerView.OnTimeSelectListener { date, v ->
                if (thinkTime(date)) {
                    when (mPickvieTitleTag) {
                        0 -> startTimeText.text = DateUtil.getStrTime(date, "yyyy-MM-dd HH:mm")
                        1 -> endTimeText.text = DateUtil.getStrTime(date, "yyyy-MM-dd HH:mm")
                    }
                }
            }
        TimePickerView.Builder(activity, mPickviewViewListener)
            .setTitleText(title)
            .setType(booleanArrayOf(true, true, true, true, true, true))
            .setLabel("年", "月", "日", "时", "分", "秒")
            .isCyclic(true)
            .isCenterLabel(false)
            .isCyclic(true)
            .isDialog(false)
            .setDate(mCalendar)
            .setOutSideCancelable(false)
            .build()
            .show()
    }

    //确定时间
    private fun thinkTime(date: Date): Boolean {
        // Rejects any time after now, then checks the picked time against the other bound: a new
        // start must come before the current end, and a new end after the current start. For
        // example, with a start of 08:00 and a picked end of 08:00, the difference is 0 and the
        // pick is refused.
        val nextLon = date.time
        val defLon = System.currentTimeMillis()
        val startLon = DateUtil.getLonTime(
            startTimeText.text.toString() + ":00",
            "yyyy-MM-dd HH:mm:ss"
        )
        val endLon = DateUtil.getLonTime(
            endTimeText.text.toString() + ":00",
            "yyyy-MM-dd HH:mm:ss"
        )
        if (nextLon - defLon > 0) {
            Toast.makeText(activity, "所选时间不能大于当前时间", Toast.LENGTH_SHORT).show()
            return false
        }
        var nextTime = endLon - startLon// 大于0是开始小于结束，小于0是开始大于结束
        when (mPickvieTitleTag) {
            0 -> {
                nextTime = endLon - nextLon
            }
            1 -> {
                nextTime = nextLon - startLon
            }
        }
        if (nextTime <= 0) {
            Toast.makeText(activity, "结束时间需大于开始时间", Toast.LENGTH_SHORT).show()
            return false
        }
        return true
    }

    //触摸事件
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // Consumes every touch delivered to cardLayout.
        return true
    }

    //隐藏回调
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hiding only stops the timer; the index and play state stay, so showing again continues
        // from the same point.
        if(hidden){
            timer?.cancel()
            task?.cancel()
        }else{
            // Showing the fragment again restarts the timer even when no track is loaded. Ticks
            // then move the track only if the state is SUSPEND.
            startTimer()
        }
    }

    //依赖注入
    override fun injectComponent() {
        // The presenter is injected first, then given this view so its results reach
        // historyDateResult and historyTrajectoryResult.
        DaggerTrackHistoryComponent.builder().activityComponent(mActivityComponent)
            .trackHistoryModule(TrackHistoryModule()).build().inject(this)
        mPresenter.mView = this
    }

    //布局
    override fun layoutContent(): Int = R.layout.fragment_history

}
