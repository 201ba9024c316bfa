/*
 * Dagger module that resolves TreeService to the TreeServiceImpl instance Dagger supplies,
 * returned unchanged.
 */
package com.obnenia.weidai.injection.module

import com.obnenia.weidai.service.TreeService
import com.obnenia.weidai.service.impl.TreeServiceImpl
import dagger.Module
import dagger.Provides

/**
 * @description  树菜单Module
 */
@Module
class TreeModule {
    @Provides
    fun provideTreeService(treeService: TreeServiceImpl):TreeService = treeService
}
