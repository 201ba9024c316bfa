/*
 * Collects a feedback text plus QQ and phone values and sends them through the injected presenter,
 * which drives the loading dialog and reports back through feedbackResult.
 */
package com.obnenia.weidai.ui.activity

import android.os.Bundle
import com.obnenia.weidai.R
import com.obnenia.weidai.base.ext.clickWithTrigger
import com.obnenia.weidai.base.ext.enable
import com.obnenia.weidai.base.ui.activity.BaseMvpActivity
import com.obnenia.weidai.base.widgets.LoadingDialog
import com.obnenia.weidai.injection.component.DaggerUserComponent
import com.obnenia.weidai.injection.module.FeedbackModule
import com.obnenia.weidai.presenter.FeedbackPresenter
import com.obnenia.weidai.presenter.view.FeedBackView
import kotlinx.android.synthetic.main.activity_feedback.*
import org.jetbrains.anko.toast

class FeedbackActivity : BaseMvpActivity<FeedbackPresenter>(),FeedBackView {

    /**
     * Created in initView; showLoading and hideLoading need it to exist already.
     */
    lateinit var loadingDialog: LoadingDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback)
        initView()
    }

    private fun initView() {
        loadingDialog = LoadingDialog.create(this)
        // The submit button's enabled state follows isBtnEnable and is tied to the feedback field,
        // so blank or whitespace-only text keeps it disabled.
        submit.enable(feedbackDetail){ isBtnEnable()}

        submit.clickWithTrigger {
            val qq = qqMsg.text.toString()
            val phone = phoneMsg.text.toString()
            val detail = feedbackDetail.text.toString()
            // The QQ and phone values are sent as typed, even when empty; only the feedback text
            // is guarded by the enable rule.
            mPresenter.feedback(qq,phone,detail)
        }
    }

    private fun isBtnEnable(): Boolean {
        return !feedbackDetail.text.toString().isBlank()
    }

    override fun feedbackResult(success: Boolean) {
        // A failed result shows nothing here.
        if (success) {
            toast("反馈成功")
        }
    }

    override fun showLoading() {
        loadingDialog.showLoading()
    }

    override fun hideLoading() {
        loadingDialog.hideLoading()
    }

    override fun injectComponent() {
        DaggerUserComponent.builder().activityComponent(mActivityComponent)
                .feedbackModule(FeedbackModule()).build().inject(this)
        mPresenter.mView = this
    }
}
