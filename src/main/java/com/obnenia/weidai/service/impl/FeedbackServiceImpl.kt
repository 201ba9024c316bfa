/*
 * Implements FeedbackService by passing qq, phone and description unchanged to FeedbackRepository
 * and turning its result into the Boolean stream with convetBoolean.
 */
package com.obnenia.weidai.service.impl

import com.obnenia.weidai.base.ext.convetBoolean
import com.obnenia.weidai.data.respository.FeedbackRepository
import com.obnenia.weidai.service.FeedbackService
import io.reactivex.Observable
import javax.inject.Inject

class FeedbackServiceImpl @Inject constructor() :FeedbackService{

    /**
     * Injected after construction; it must be set before feedback runs.
     */
    @Inject
    lateinit var feedbackRepository: FeedbackRepository

    override fun feedback(qq: String, phone: String, description: String): Observable<Boolean> {
        return feedbackRepository.feedback(qq,phone,description).convetBoolean()
    }
}
