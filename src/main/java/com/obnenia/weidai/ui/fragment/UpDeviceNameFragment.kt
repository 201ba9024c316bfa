/*
 * Edits a device's name inside UpDeviceActivity. The DetailInfo from newInstance prefills the
 * field, and the activity's upClick hook hands non-blank text to UpDevicePresenter. The presenter
 * answers through upDeviceNameResult, which posts the name on RxBus2 and finishes the activity.
 */
package com.obnenia.weidai.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.Toast

import com.ttsea.jrxbus2.RxBus2
import com.obnenia.weidai.R
import com.obnenia.weidai.base.ext.focusControl
import com.obnenia.weidai.base.ext.otherWise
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
import kotlinx.android.synthetic.main.fragment_up_device_name.view.*

class UpDeviceNameFragment : BaseMvpFragment<UpDevicePresenter>(), UpDeviceView {

    companion object {
        /**
         * Arguments are the only way detailInfo reaches onViewCreated, so constructing the
         * fragment directly leaves the key missing.
         */
        fun newInstance(detailInfo: DetailInfo): UpDeviceNameFragment {
            val upDeviceNameFragment = UpDeviceNameFragment()
            val bundle = Bundle()
            bundle.putSerializable("detailInfo", detailInfo)
            upDeviceNameFragment.arguments = bundle
            return upDeviceNameFragment
        }
    }

    // Holds the last submitted text so the success callback posts exactly the name that was sent
    // to the presenter.
    private var upName: String = ""
    private lateinit var detailInfo: DetailInfo
    private lateinit var loadingDialog: LoadingDialog

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        RxBus2.getInstance().register(this)
        // The cast to non-null DetailInfo throws if the arguments or the entry are absent.
        detailInfo = arguments?.getSerializable("detailInfo") as DetailInfo
        initView()
    }

    private fun initView(){
        loadingDialog = LoadingDialog.create(activity)

        // The ?. chain skips the prefill when the name is null.
        detailInfo.name?.isNotBlank()?.yes {
            view.upNameEdit.setText(detailInfo.name)
            view.upNameEdit.focusControl()
        }
        (activity as UpDeviceActivity).upClick = {
            view.apply {
                // Runs each time the activity fires upClick, and the cast above requires the host
                // to be an UpDeviceActivity.
                upName = upNameEdit.text.toString()
            }
            upName.isNotBlank().yes {
                // Blank or whitespace-only input, such as "  ", is not sent to the presenter, and
                // a toast is shown instead.
                mPresenter.upDeviceName(detailInfo, upName)
            }.otherWise {
                Toast.makeText(activity, "\u8bbe\u5907\u540d\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_SHORT).show()
            }
        }

    }

    override fun injectComponent() {
        DaggerUpDeviceComponent.builder().activityComponent(mActivityComponent)
            .upDeviceModule(UpDeviceModule()).build().inject(this)
        // Presenter results and loading calls reach this fragment through this back-reference.
        mPresenter.mView = this
    }

    override fun layoutContent(): Int = R.layout.fragment_up_device_name

    override fun upDeviceNameResult(t: Boolean) {
        Toast.makeText(activity, "\u4fee\u6539\u8bbe\u5907\u540d\u6210\u529f", Toast.LENGTH_SHORT).show()
        RxBus2.getInstance().post(Constant.UP_NAME_CODE, upName)
        activity.finish()
    }

    override fun showLoading() {
        // loadingDialog is lateinit and is assigned in initView, so this must not run before the
        // view is created.
        loadingDialog.showLoading()
    }

    override fun hideLoading() {
        loadingDialog.hideLoading()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        RxBus2.getInstance().unRegister(this)
    }

}
