/*
 * Dagger module binding TrackHistoryService to TrackHistoryServiceImpl, so consumers inject the
 * interface but receive the implementation Dagger builds.
 */
package com.obnenia.weidai.injection.module

import com.obnenia.weidai.service.TrackHistoryService
import com.obnenia.weidai.service.impl.TrackHistoryServiceImpl
import dagger.Module
import dagger.Provides

/**
 * @description 轨迹历史 Module
 */
@Module
class TrackHistoryModule {
    @Provides
    fun providerTrackHistoryService(trackHistoryService: TrackHistoryServiceImpl):TrackHistoryService = trackHistoryService
}
