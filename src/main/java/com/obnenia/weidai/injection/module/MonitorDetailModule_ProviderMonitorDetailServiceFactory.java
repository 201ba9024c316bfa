package com.obnenia.weidai.injection.module;

import com.obnenia.weidai.service.MonitorDetailService;
import com.obnenia.weidai.service.impl.MonitorDetailServiceImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Hands out the MonitorDetailService that MonitorDetailModule.providerMonitorDetailService binds to a MonitorDetailServiceImpl; no caching, so each get asks the
 * provider for a new impl.
 */
public final class MonitorDetailModule_ProviderMonitorDetailServiceFactory implements Factory<MonitorDetailService> {
  private final MonitorDetailModule module;

  private final Provider<MonitorDetailServiceImpl> monDetailServiceProvider;

  public MonitorDetailModule_ProviderMonitorDetailServiceFactory(
      MonitorDetailModule module, Provider<MonitorDetailServiceImpl> monDetailServiceProvider) {
    this.module = module;
    this.monDetailServiceProvider = monDetailServiceProvider;
  }

  @Override
  public MonitorDetailService get() {
    return proxyProviderMonitorDetailService(module, monDetailServiceProvider.get());
  }

  public static MonitorDetailModule_ProviderMonitorDetailServiceFactory create(
      MonitorDetailModule module, Provider<MonitorDetailServiceImpl> monDetailServiceProvider) {
    return new MonitorDetailModule_ProviderMonitorDetailServiceFactory(module, monDetailServiceProvider);
  }

  /**
   * The module method must not return null; a null result throws NullPointerException here.
   */
  public static MonitorDetailService proxyProviderMonitorDetailService(
      MonitorDetailModule instance, MonitorDetailServiceImpl monDetailService) {
    return Preconditions.checkNotNull(
        instance.providerMonitorDetailService(monDetailService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
