package com.obnenia.weidai.injection.module;

import com.obnenia.weidai.service.AlarmService;
import com.obnenia.weidai.service.impl.AlarmServiceImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Hands out the AlarmService that AlarmModule.providerAlarmService binds to a AlarmServiceImpl; no caching, so each get asks the
 * provider for a new impl.
 */
public final class AlarmModule_ProviderAlarmServiceFactory implements Factory<AlarmService> {
  private final AlarmModule module;

  private final Provider<AlarmServiceImpl> alarmServiceProvider;

  public AlarmModule_ProviderAlarmServiceFactory(
      AlarmModule module, Provider<AlarmServiceImpl> alarmServiceProvider) {
    this.module = module;
    this.alarmServiceProvider = alarmServiceProvider;
  }

  @Override
  public AlarmService get() {
    return proxyProviderAlarmService(module, alarmServiceProvider.get());
  }

  public static AlarmModule_ProviderAlarmServiceFactory create(
      AlarmModule module, Provider<AlarmServiceImpl> alarmServiceProvider) {
    return new AlarmModule_ProviderAlarmServiceFactory(module, alarmServiceProvider);
  }

  /**
   * The module method must not return null; a null result throws NullPointerException here.
   */
  public static AlarmService proxyProviderAlarmService(
      AlarmModule instance, AlarmServiceImpl alarmService) {
    return Preconditions.checkNotNull(
        instance.providerAlarmService(alarmService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
