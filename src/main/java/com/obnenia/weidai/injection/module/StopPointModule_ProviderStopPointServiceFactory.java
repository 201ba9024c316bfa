package com.obnenia.weidai.injection.module;

import com.obnenia.weidai.service.StopPointService;
import com.obnenia.weidai.service.impl.StopPointServiceImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Hands out the StopPointService that StopPointModule.providerStopPointService binds to a StopPointServiceImpl; no caching, so each get asks the
 * provider for a new impl.
 */
public final class StopPointModule_ProviderStopPointServiceFactory implements Factory<StopPointService> {
  private final StopPointModule module;

  private final Provider<StopPointServiceImpl> stopPointServiceProvider;

  public StopPointModule_ProviderStopPointServiceFactory(
      StopPointModule module, Provider<StopPointServiceImpl> stopPointServiceProvider) {
    this.module = module;
    this.stopPointServiceProvider = stopPointServiceProvider;
  }

  @Override
  public StopPointService get() {
    return proxyProviderStopPointService(module, stopPointServiceProvider.get());
  }

  public static StopPointModule_ProviderStopPointServiceFactory create(
      StopPointModule module, Provider<StopPointServiceImpl> stopPointServiceProvider) {
    return new StopPointModule_ProviderStopPointServiceFactory(module, stopPointServiceProvider);
  }

  /**
   * The module method must not return null; a null result throws NullPointerException here.
   */
  public static StopPointService proxyProviderStopPointService(
      StopPointModule instance, StopPointServiceImpl stopPointService) {
    return Preconditions.checkNotNull(
        instance.providerStopPointService(stopPointService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
