/*
 * Dagger module that satisfies FeedbackService requests with the FeedbackServiceImpl instance
 * Dagger already provides.
 */
package com.obnenia.weidai.injection.module

import com.obnenia.weidai.service.FeedbackService
import com.obnenia.weidai.service.impl.FeedbackServiceImpl
import dagger.Module
import dagger.Provides

/**
 * @description  意见与反馈Module
 */
@Module
class FeedbackModule {
    @Provides
    fun provideFeedbackService(feedbackService: FeedbackServiceImpl):FeedbackService = feedbackService
}
