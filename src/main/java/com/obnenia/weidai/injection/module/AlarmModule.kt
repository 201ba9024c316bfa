/*
 * Dagger module binding the AlarmService interface to AlarmServiceImpl by returning the injected
 * implementation as the interface.
 */
package com.obnenia.weidai.injection.module

import com.obnenia.weidai.service.AlarmService
import com.obnenia.weidai.service.impl.AlarmServiceImpl
import dagger.Module
import dagger.Provides

/**
 * @description  报警信息module
 */
@Module
class AlarmModule{
    @Provides
    fun providerAlarmService(alarmService: AlarmServiceImpl): AlarmService = alarmService
}
