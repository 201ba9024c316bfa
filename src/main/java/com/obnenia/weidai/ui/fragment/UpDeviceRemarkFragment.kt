/*
 * Edits a device's remark, the description of DetailInfo, inside UpDeviceActivity. newInstance
 * stores DetailInfo in the arguments, and onViewCreated restores it and installs the activity's
 * upClick hook. The presenter's upDeviceRemarkResult callback posts the new text on RxBus2 under
 * Constant.UP_REMARK_CODE before finishing the activity.
 */
package com.obnenia.weidai.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.Toast

import com.ttsea.jrxbus2.RxBus2
import com.obnenia.weidai.R
import com.obnenia.weidai.base.ext.focusControl
import com.obnenia.weidai.base.ext.yes
import com.obnenia.weidai.base.ui.fragment.BaseMvpFragment
import com.obnenia.weidai.base.widgets.LoadingDialog
import com.obnenia.weidai.common.Constant
import com.obnenia.weidai.data.protocol.DetailInfo
import com.obnenia.weidai.injection.component.DaggerUpDeviceComponent
import com.obnenia.weidai.injection.module.UpDeviceModule
import com.obnenia.weidai.presenter.UpDevicePresenter
import com.obnenia.weidai.presenter.view.UpDeviceView
import com.obnenia.weidai.ui.activity.UpDeviceActivity
import kotlinx.android.synthetic.main.fragment_device_up_remark.view.*

class UpDeviceRemarkFragment : BaseMvpFragment<UpDevicePresenter>(), UpDeviceView {

    companion object {
        fun newInstance(detailInfo: DetailInfo): UpDeviceRemarkFragment {
            val upDeviceRemarkFragment = UpDeviceRemarkFragment()
            val bundle = Bundle()
            bundle.putSerializable("detailInfo", detailInfo)
            upDeviceRemarkFragment.arguments = bundle
            return upDeviceRemarkFragment
        }
    }

    // Kept in a field so the success callback posts the submitted text, not whatever the edit
    // field holds later.
    private var upDeviceDescription: String = ""
    private lateinit var detailInfo: DetailInfo
    private lateinit var loadingDialog: LoadingDialog

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        RxBus2.getInstance().register(this)
        // This throws on a missing or null entry, so the fragment has to be created through
        // newInstance.
        detailInfo = arguments?.getSerializable("detailInfo") as DetailInfo
        initView()
    }

    private fun initView() {
        loadingDialog = LoadingDialog.create(activity)
        // A null description skips the prefill through the ?. chain, and a blank one is not copied
        // into the field.
        detailInfo.description?.isNotBlank()?.yes {
            view.upRemarkEt.setText(detailInfo.description)
            view.upRemarkEt.focusControl()
        }
        (activity as UpDeviceActivity).upClick = {
            view.apply {
                // There is no blank check here, so an empty remark such as "" is sent to the
                // presenter as it is.
                upDeviceDescription = upRemarkEt.text.toString()
            }
            mPresenter.upDeviceRemark(detailInfo, upDeviceDescription)
        }
    }

    override fun injectComponent() {
        DaggerUpDeviceComponent.builder().activityComponent(mActivityComponent)
            .upDeviceModule(UpDeviceModule()).build().inject(this)
        // Without this back-reference the presenter could not call upDeviceRemarkResult or the
        // loading methods on this fragment.
        mPresenter.mView = this
    }

    override fun layoutContent(): Int = R.layout.fragment_device_up_remark

    override fun upDeviceRemarkResult(t: Boolean) {
        Toast.makeText(activity, "\u4fee\u6539\u5907\u6ce8\u6210\u529f", Toast.LENGTH_SHORT).show()
        // Subscribers keyed on UP_REMARK_CODE receive the new description before the host activity
        // closes.
        RxBus2.getInstance().post(Constant.UP_REMARK_CODE, upDeviceDescription)
        activity.finish()
    }

    override fun showLoading() {
        loadingDialog.showLoading()
    }

    override fun hideLoading() {
        loadingDialog.hideLoading()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in onViewCreated so the bus holds no reference to this
        // fragment after its view is gone.
        RxBus2.getInstance().unRegister(this)
    }

}
