package com.obnenia.weidai.injection.module;

import com.obnenia.weidai.service.OverviewService;
import com.obnenia.weidai.service.impl.OverviewServiceImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Hands out the OverviewService that OverviewModule.provideOverviewService binds to a OverviewServiceImpl; no caching, so each get asks the
 * provider for a new impl.
 */
public final class OverviewModule_ProvideOverviewServiceFactory implements Factory<OverviewService> {
  private final OverviewModule module;

  private final Provider<OverviewServiceImpl> overviewServiceProvider;

  public OverviewModule_ProvideOverviewServiceFactory(
      OverviewModule module, Provider<OverviewServiceImpl> overviewServiceProvider) {
    this.module = module;
    this.overviewServiceProvider = overviewServiceProvider;
  }

  @Override
  public OverviewService get() {
    return proxyProvideOverviewService(module, overviewServiceProvider.get());
  }

  public static OverviewModule_ProvideOverviewServiceFactory create(
      OverviewModule module, Provider<OverviewServiceImpl> overviewServiceProvider) {
    return new OverviewModule_ProvideOverviewServiceFactory(module, overviewServiceProvider);
  }

  /**
   * The module method must not return null; a null result throws NullPointerException here.
   */
  public static OverviewService proxyProvideOverviewService(
      OverviewModule instance, OverviewServiceImpl overviewService) {
    return Preconditions.checkNotNull(
        instance.provideOverviewService(overviewService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
