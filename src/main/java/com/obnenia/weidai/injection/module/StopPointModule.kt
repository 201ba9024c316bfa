/*
 * Dagger module that resolves StopPointService to the StopPointServiceImpl instance Dagger
 * supplies, returned unchanged.
 */
package com.obnenia.weidai.injection.module

import com.obnenia.weidai.service.StopPointService
import com.obnenia.weidai.service.impl.StopPointServiceImpl
import dagger.Module
import dagger.Provides

/**
 * @description 停留点列表
 */
@Module
class StopPointModule{
    @Provides
    fun providerStopPointService(stopPointService: StopPointServiceImpl):StopPointService = stopPointService
}
