package com.obnenia.weidai.injection.module;

import com.obnenia.weidai.service.OverviewService;
import com.obnenia.weidai.service.impl.OverviewServiceImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Hands out the OverviewService that OverviewModule.overviewCarService binds to a OverviewServiceImpl; no caching, so each get asks the
 * provider for a new impl.
 */
public final class OverviewModule_OverviewCarServiceFactory implements Factory<OverviewService> {
  private final OverviewModule module;

  private final Provider<OverviewServiceImpl> overviewServiceProvider;

  public OverviewModule_OverviewCarServiceFactory(
      OverviewModule module, Provider<OverviewServiceImpl> overviewServiceProvider) {
    this.module = module;
    this.overviewServiceProvider = overviewServiceProvider;
  }

  @Override
  public OverviewService get() {
    return proxyOverviewCarService(module, overviewServiceProvider.get());
  }

  public static OverviewModule_OverviewCarServiceFactory create(
      OverviewModule module, Provider<OverviewServiceImpl> overviewServiceProvider) {
    return new OverviewModule_OverviewCarServiceFactory(module, overviewServiceProvider);
  }

  /**
   * The module method must not return null; a null result throws NullPointerException here.
   */
  public static OverviewService proxyOverviewCarService(
      OverviewModule instance, OverviewServiceImpl overviewService) {
    return Preconditions.checkNotNull(
        instance.overviewCarService(overviewService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
