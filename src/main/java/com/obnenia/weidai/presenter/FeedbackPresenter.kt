/*
 * Sends user feedback (qq, phone, description) through FeedbackService and reports the Boolean
 * outcome to FeedBackView through mView.
 */
package com.obnenia.weidai.presenter

import com.obnenia.weidai.base.ext.execute
import com.obnenia.weidai.base.presenter.BasePresenter
import com.obnenia.weidai.base.rx.BaseSubscriber
import com.obnenia.weidai.presenter.view.FeedBackView
import com.obnenia.weidai.service.FeedbackService

import javax.inject.Inject

class FeedbackPresenter
@Inject constructor() : BasePresenter<FeedBackView>() {
    @Inject
    lateinit var feedbackService: FeedbackService

    // Returns early, with no view call, when checkNetWork() is false. Otherwise it shows loading,
    // runs the request bound to lifecycleProvider and passes the Boolean to feedbackResult. The
    // three strings are not checked, so empty values reach the service unchanged.
    fun feedback(qq: String, phone: String, description: String) {
        if (!checkNetWork()) return
        mView.showLoading()
        feedbackService.feedback(qq, phone, description).execute(
                object : BaseSubscriber<Boolean>(mView) {
                    override fun onNext(t: Boolean) {
                        mView.feedbackResult(t)
                    }
                }, lifecycleProvider
        )
    }
}
