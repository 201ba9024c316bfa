package com.obnenia.weidai.injection.module;

import com.obnenia.weidai.service.UpDeviceService;
import com.obnenia.weidai.service.impl.UpDeviceServiceImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Hands out the UpDeviceService that UpDeviceModule.provideUpDeviceService binds to a UpDeviceServiceImpl; no caching, so each get asks the
 * provider for a new impl.
 */
public final class UpDeviceModule_ProvideUpDeviceServiceFactory implements Factory<UpDeviceService> {
  private final UpDeviceModule module;

  private final Provider<UpDeviceServiceImpl> upDeviceServiceProvider;

  public UpDeviceModule_ProvideUpDeviceServiceFactory(
      UpDeviceModule module, Provider<UpDeviceServiceImpl> upDeviceServiceProvider) {
    this.module = module;
    this.upDeviceServiceProvider = upDeviceServiceProvider;
  }

  @Override
  public UpDeviceService get() {
    return proxyProvideUpDeviceService(module, upDeviceServiceProvider.get());
  }

  public static UpDeviceModule_ProvideUpDeviceServiceFactory create(
      UpDeviceModule module, Provider<UpDeviceServiceImpl> upDeviceServiceProvider) {
    return new UpDeviceModule_ProvideUpDeviceServiceFactory(module, upDeviceServiceProvider);
  }

  /**
   * The module method must not return null; a null result throws NullPointerException here.
   */
  public static UpDeviceService proxyProvideUpDeviceService(
      UpDeviceModule instance, UpDeviceServiceImpl upDeviceService) {
    return Preconditions.checkNotNull(
        instance.provideUpDeviceService(upDeviceService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
