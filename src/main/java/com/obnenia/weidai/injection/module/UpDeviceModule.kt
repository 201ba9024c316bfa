/*
 * Dagger module that satisfies UpDeviceService requests with the UpDeviceServiceImpl instance
 * Dagger supplies, returned unchanged.
 */
package com.obnenia.weidai.injection.module

import com.obnenia.weidai.service.UpDeviceService
import com.obnenia.weidai.service.impl.UpDeviceServiceImpl
import dagger.Module
import dagger.Provides

/**
 * @description 设备升级
 */
@Module
class UpDeviceModule {
    @Provides
    fun provideUpDeviceService(upDeviceService: UpDeviceServiceImpl):UpDeviceService = upDeviceService
}
