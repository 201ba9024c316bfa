/*
 * Dagger module that satisfies CommandService injection points by handing back the injected
 * CommandServiceImpl unchanged.
 */
package com.obnenia.weidai.injection.module

import com.obnenia.weidai.service.CommandService
import com.obnenia.weidai.service.impl.CommandServiceImpl
import dagger.Module
import dagger.Provides

/**
 * @description 指令下发模块
 */
@Module
class CommandModule{
    @Provides
    fun providerCommandService(commandService: CommandServiceImpl): CommandService = commandService

}
