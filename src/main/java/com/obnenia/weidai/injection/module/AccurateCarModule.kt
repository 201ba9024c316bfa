/*
 * Dagger module that makes a request for AccurateCarService resolve to whatever Dagger supplies
 * for AccurateCarServiceImpl, returned unchanged.
 */
package com.obnenia.weidai.injection.module

import com.obnenia.weidai.service.AccurateCarService
import com.obnenia.weidai.service.impl.AccurateCarServiceImpl
import dagger.Module
import dagger.Provides

/**
 * @description 极速定位
 */
@Module
class AccurateCarModule {
    @Provides
    fun providerAccurateCarService(accurateCarService: AccurateCarServiceImpl): AccurateCarService = accurateCarService
}
