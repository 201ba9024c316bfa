package com.obnenia.weidai.injection.module;

import com.obnenia.weidai.service.MonitorService;
import com.obnenia.weidai.service.impl.MonitorServiceImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Hands out the MonitorService that MonitorModule.provideMonitorService binds to a MonitorServiceImpl; no caching, so each get asks the
 * provider for a new impl.
 */
public final class MonitorModule_ProvideMonitorServiceFactory implements Factory<MonitorService> {
  private final MonitorModule module;

  private final Provider<MonitorServiceImpl> monitorServiceProvider;

  public MonitorModule_ProvideMonitorServiceFactory(
      MonitorModule module, Provider<MonitorServiceImpl> monitorServiceProvider) {
    this.module = module;
    this.monitorServiceProvider = monitorServiceProvider;
  }

  @Override
  public MonitorService get() {
    return proxyProvideMonitorService(module, monitorServiceProvider.get());
  }

  public static MonitorModule_ProvideMonitorServiceFactory create(
      MonitorModule module, Provider<MonitorServiceImpl> monitorServiceProvider) {
    return new MonitorModule_ProvideMonitorServiceFactory(module, monitorServiceProvider);
  }

  /**
   * The module method must not return null; a null result throws NullPointerException here.
   */
  public static MonitorService proxyProvideMonitorService(
      MonitorModule instance, MonitorServiceImpl monitorService) {
    return Preconditions.checkNotNull(
        instance.provideMonitorService(monitorService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
