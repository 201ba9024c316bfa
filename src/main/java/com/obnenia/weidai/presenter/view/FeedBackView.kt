/*
 * Reports to a view whether a feedback submission succeeded, as one flag.
 */
package com.obnenia.weidai.presenter.view

import com.obnenia.weidai.base.presenter.view.BaseView

/**
 * 意见反馈
 */
interface FeedBackView : BaseView {

    fun feedbackResult(success:Boolean)

}
