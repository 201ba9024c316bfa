/*
 * Dagger module that satisfies OverviewService requests with the OverviewServiceImpl instance
 * supplied by Dagger, returned unchanged.
 */
package com.obnenia.weidai.injection.module

import com.obnenia.weidai.service.OverviewService
import com.obnenia.weidai.service.impl.OverviewServiceImpl
import dagger.Module
import dagger.Provides

/**
 * @description  总览Module
 */
@Module
class OverviewModule {
    @Provides
    fun provideOverviewService(overviewService: OverviewServiceImpl): OverviewService = overviewService
}
