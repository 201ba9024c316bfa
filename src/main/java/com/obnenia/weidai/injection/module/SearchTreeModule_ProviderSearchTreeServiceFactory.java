package com.obnenia.weidai.injection.module;

import com.obnenia.weidai.service.SearchTreeService;
import com.obnenia.weidai.service.impl.SearchTreeServiceImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Hands out the SearchTreeService that SearchTreeModule.providerSearchTreeService binds to a SearchTreeServiceImpl; no caching, so each get asks the
 * provider for a new impl.
 */
public final class SearchTreeModule_ProviderSearchTreeServiceFactory implements Factory<SearchTreeService> {
  private final SearchTreeModule module;

  private final Provider<SearchTreeServiceImpl> searchTreeServiceProvider;

  public SearchTreeModule_ProviderSearchTreeServiceFactory(
      SearchTreeModule module, Provider<SearchTreeServiceImpl> searchTreeServiceProvider) {
    this.module = module;
    this.searchTreeServiceProvider = searchTreeServiceProvider;
  }

  @Override
  public SearchTreeService get() {
    return proxyProviderSearchTreeService(module, searchTreeServiceProvider.get());
  }

  public static SearchTreeModule_ProviderSearchTreeServiceFactory create(
      SearchTreeModule module, Provider<SearchTreeServiceImpl> searchTreeServiceProvider) {
    return new SearchTreeModule_ProviderSearchTreeServiceFactory(module, searchTreeServiceProvider);
  }

  /**
   * The module method must not return null; a null result throws NullPointerException here.
   */
  public static SearchTreeService proxyProviderSearchTreeService(
      SearchTreeModule instance, SearchTreeServiceImpl searchTreeService) {
    return Preconditions.checkNotNull(
        instance.providerSearchTreeService(searchTreeService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
