/*
 * Dagger module binding DeviceDetailService to DeviceDetailServiceImpl, so consumers depend only
 * on the interface yet receive the implementation.
 */
package com.obnenia.weidai.injection.module

import com.obnenia.weidai.service.DeviceDetailService
import com.obnenia.weidai.service.impl.DeviceDetailServiceImpl
import dagger.Module
import dagger.Provides

/**
 * @description 设置详情Module
 */
@Module
class DeviceDetailModule{
    @Provides
    fun providerDeviceDetailService(deviceDetailService: DeviceDetailServiceImpl):DeviceDetailService =deviceDetailService
}
