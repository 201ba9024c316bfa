/*
 * Dagger module binding UserService to UserServiceImpl by returning the injected implementation as
 * the interface.
 */
package com.obnenia.weidai.injection.module

import com.obnenia.weidai.service.UserService
import com.obnenia.weidai.service.impl.UserServiceImpl
import dagger.Module
import dagger.Provides

/**
 * @description 用户信息Module
 */
@Module
class UserModule {
    @Provides
    fun provideUserService(userService: UserServiceImpl): UserService = userService
}
