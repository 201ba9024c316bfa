/*
 * Dagger module binding SearchTreeService to SearchTreeServiceImpl by returning the injected
 * implementation under the interface type.
 */
package com.obnenia.weidai.injection.module

import com.obnenia.weidai.service.SearchTreeService
import com.obnenia.weidai.service.impl.SearchTreeServiceImpl
import dagger.Module
import dagger.Provides

/**
 * @description 搜索树Module
 */
@Module
class SearchTreeModule {
    @Provides
    fun providerSearchTreeService(searchTreeService: SearchTreeServiceImpl): SearchTreeService = searchTreeService
}
