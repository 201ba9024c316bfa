/*
 * Dagger module binding MonitorDetailService to MonitorDetailServiceImpl, returning the injected
 * implementation as the interface type for its consumers.
 */
package com.obnenia.weidai.injection.module

import com.obnenia.weidai.service.MonitorDetailService
import com.obnenia.weidai.service.impl.MonitorDetailServiceImpl
import dagger.Module
import dagger.Provides

/**
 * @description  监控详情页面
 */
@Module
class MonitorDetailModule {
    @Provides
    fun providerMonitorDetailService(monDetailService: MonitorDetailServiceImpl):MonitorDetailService = monDetailService
}
