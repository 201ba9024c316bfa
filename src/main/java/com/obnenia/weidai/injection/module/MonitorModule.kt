/*
 * Dagger module that resolves MonitorService to the MonitorServiceImpl instance Dagger supplies,
 * passing it through unchanged.
 */
package com.obnenia.weidai.injection.module

import com.obnenia.weidai.service.MonitorService
import com.obnenia.weidai.service.impl.MonitorServiceImpl
import dagger.Module
import dagger.Provides

/**
 * @description 监控Module
 */
@Module
class MonitorModule {
    @Provides
    fun provideMonitorService(monitorService: MonitorServiceImpl):MonitorService = monitorService
}
