/*
 * Shows one tracked device's details: name, state, GPS module type with battery, location and
 * signal times, and a resolved street address. newInstance puts the device id into the arguments,
 * and initData reads it back. Position data enters through the public trackEvent callback, which
 * the fragment's holder must invoke. That callback stores the position, fills the text views and
 * asks the presenter for an address, which comes back through addressListener. The navigate button
 * uses the stored position. The share button goes through the presenter, which returns its result
 * in shareTrackResult. injectComponent supplies the presenter and links it back to this view.
 */
package com.obnenia.weidai.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.support.v7.widget.LinearLayoutCompat

import cb.base.map.utils.MapUtils

import com.baidu.mapapi.model.LatLng
import com.obnenia.weidai.R
import com.obnenia.weidai.base.ext.clickWithTrigger
import com.obnenia.weidai.base.ui.fragment.BaseMvpFragment
import com.obnenia.weidai.common.ShareManager
import com.obnenia.weidai.data.protocol.MonitorInfo
import com.obnenia.weidai.data.protocol.ShareTrackInfo
import com.obnenia.weidai.data.protocol.TrackInfo
import com.obnenia.weidai.injection.component.DaggerTrackHistoryComponent
import com.obnenia.weidai.injection.module.TrackHistoryModule
import com.obnenia.weidai.presenter.TrackPresenter
import com.obnenia.weidai.presenter.view.TrackView
import com.obnenia.weidai.utils.DateUtil
import com.obnenia.weidai.utils.DeviceUtil
import com.obnenia.weidai.utils.OnAddressSuccessListener
import com.obnenia.weidai.widgets.startMapNav

class TrackDetailFragment : BaseMvpFragment<TrackPresenter>(), TrackView {

    /**
     * Follows the latest visibility hint, but is reset to false on the first visible hint while
     * isCreated is true.
     */
    private var isFirstFragment: Boolean = false

    /**
     * Stays null until initData runs from onViewCreated, so track data can only be delivered after
     * the view exists.
     */
    var trackEvent: ((TrackInfo) -> Unit)? = null

    /**
     * Remains 0 when the fragment has no arguments.
     */
    private var deviceId = 0

    private lateinit var deviceLatLng: LatLng

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        initView()

        initData()
    }

    private fun initView() {

        view!!.findViewById<LinearLayoutCompat>(R.id.navLayout).clickWithTrigger {

            // Navigation is only possible once a track position has arrived
            if (this::deviceLatLng.isInitialized) {

                // deviceLatLng is only set inside trackEvent, so the button does nothing until the
                // first track arrives.
                startMapNav(childFragmentManager, deviceLatLng)
            }
        }

        view!!.findViewById<LinearLayoutCompat>(R.id.shareLayout).clickWithTrigger {

            // Uses deviceId, which is 0 if the fragment was built without newInstance.
            mPresenter.shareTrack(deviceId)
        }
    }

    private fun initData() {

        // getInt with a default returns a non-null Int, so let runs whenever arguments exist.
        arguments?.getInt("deviceId", 0)?.let {

            deviceId = it
        }

        // The position is stored first, so the address lookup below uses the new coordinates;
        // setTrackData also computes the same point again.
        trackEvent = { trackInfo ->

            deviceLatLng = MapUtils.getLatLng(trackInfo.lat, trackInfo.lon)

            setTrackData(trackInfo)

            mPresenter.addressStr(deviceLatLng.latitude, deviceLatLng.longitude, addressListener)
        }
    }

    /**
     * The result can arrive after the view is gone; the address is then dropped.
     */
    private val addressListener = object : OnAddressSuccessListener {

        override fun success(addressStr: String) {

            val adsTv: TextView? = view?.findViewById(R.id.address)
            // Uses the safe-call on view so a late result does not touch a destroyed view.
            adsTv?.run {

                text = addressStr
            }
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        this.isFirstFragment = isVisibleToUser

        // The first visible hint after creation clears both flags; isCreated belongs to the base
        // class.
        if (isVisibleToUser && isCreated) {

            this.isCreated = false
            this.isFirstFragment = false
        }
    }

    private fun setTrackData(trackInfo: TrackInfo) {

        deviceLatLng = MapUtils.getLatLng(trackInfo.lat, trackInfo.lon)

        view!!.findViewById<TextView>(R.id.dispName).text = trackInfo.name

        view!!.findViewById<TextView>(R.id.state).text = (trackInfo.commonState?.state) + (trackInfo.commonState?.stateDetail)

        view!!.findViewById<TextView>(R.id.gpsType).text = (DeviceUtil.gpsModuleType(trackInfo.positionType)) + (DeviceUtil.showBatteryPercen(trackInfo.batteryPercent, "(", "%)"))

        // Both timestamps use the same pattern, with two spaces between the date and the time.
        view!!.findViewById<TextView>(R.id.locationTime).text = DateUtil.getStrTime(trackInfo.gpsTime, "yyyy-MM-dd  HH:mm:ss")

        view!!.findViewById<TextView>(R.id.singalTime).text = DateUtil.getStrTime(trackInfo.heartTime, "yyyy-MM-dd  HH:mm:ss")
    }

    override fun trackAllDeviceResult(time: Long, monitors: List<MonitorInfo>) {
        // The super<TrackView> qualifier calls TrackView's default body instead of one from
        // BaseMvpFragment.
        super<TrackView>.trackAllDeviceResult(time, monitors)
    }

    override fun trackResult(time: Long, data: TrackInfo) {
        super<TrackView>.trackResult(time, data)
    }

    override fun shareTrackResult(info: ShareTrackInfo) {

        // The activity is passed to ShareManager together with the presenter's share info.
        ShareManager.trackShare(requireActivity(), info)
    }

    override fun injectComponent() {

        // inject fills mPresenter, so this must run before any presenter call; setting mView then
        // routes the presenter's results back to this fragment.
        DaggerTrackHistoryComponent.builder().activityComponent(mActivityComponent).trackHistoryModule(TrackHistoryModule()).build().inject(this)

        mPresenter.mView = this
    }

    override fun layoutContent(): Int {

        return R.layout.fragment_track_detail
    }

    companion object {

        /**
         * Keeping the id in the arguments Bundle lets Android restore it when it recreates the
         * fragment.
         */
        fun newInstance(deviceId: Int): TrackDetailFragment {

            val fragment = TrackDetailFragment()

            val bundle = Bundle()

            bundle.putInt("deviceId", deviceId)

            fragment.arguments = bundle

            return fragment
        }
    }
}
