package com.obnenia.weidai.injection.module;

import com.obnenia.weidai.service.AccurateCarService;
import com.obnenia.weidai.service.impl.AccurateCarServiceImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Hands out the AccurateCarService that AccurateCarModule.providerAccurateCarService binds to a AccurateCarServiceImpl; no caching, so each get asks the
 * provider for a new impl.
 */
public final class AccurateCarModule_ProviderAccurateCarServiceFactory implements Factory<AccurateCarService> {
  private final AccurateCarModule module;

  private final Provider<AccurateCarServiceImpl> accurateCarServiceProvider;

  public AccurateCarModule_ProviderAccurateCarServiceFactory(
      AccurateCarModule module, Provider<AccurateCarServiceImpl> accurateCarServiceProvider) {
    this.module = module;
    this.accurateCarServiceProvider = accurateCarServiceProvider;
  }

  @Override
  public AccurateCarService get() {
    return proxyProviderAccurateCarService(module, accurateCarServiceProvider.get());
  }

  public static AccurateCarModule_ProviderAccurateCarServiceFactory create(
      AccurateCarModule module, Provider<AccurateCarServiceImpl> accurateCarServiceProvider) {
    return new AccurateCarModule_ProviderAccurateCarServiceFactory(module, accurateCarServiceProvider);
  }

  /**
   * The module method must not return null; a null result throws NullPointerException here.
   */
  public static AccurateCarService proxyProviderAccurateCarService(
      AccurateCarModule instance, AccurateCarServiceImpl accurateCarService) {
    return Preconditions.checkNotNull(
        instance.providerAccurateCarService(accurateCarService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
