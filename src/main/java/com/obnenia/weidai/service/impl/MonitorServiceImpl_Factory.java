/*
 * Creates MonitorServiceImpl instances by calling the no-argument constructor and then filling the
 * monitorRepository field via MonitorServiceImpl_MembersInjector, in that order, because the field
 * can only be set on an object that already exists.
 */
package com.obnenia.weidai.service.impl;

import com.obnenia.weidai.data.respository.MonitorRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MonitorServiceImpl_Factory implements Factory<MonitorServiceImpl> {
  private final Provider<MonitorRepository> monitorRepositoryProvider;

  public MonitorServiceImpl_Factory(Provider<MonitorRepository> monitorRepositoryProvider) {
    this.monitorRepositoryProvider = monitorRepositoryProvider;
  }

  @Override
  public MonitorServiceImpl get() {
    MonitorServiceImpl instance = newMonitorServiceImpl();
    MonitorServiceImpl_MembersInjector.injectMonitorRepository(instance, monitorRepositoryProvider.get());
    return instance;
  }

  public static MonitorServiceImpl_Factory create(
      Provider<MonitorRepository> monitorRepositoryProvider) {
    return new MonitorServiceImpl_Factory(monitorRepositoryProvider);
  }

  /**
   * Returns an object with no repository yet, so a caller that uses this method on its own must
   * run the injector before using the object.
   */
  public static MonitorServiceImpl newMonitorServiceImpl() {
    return new MonitorServiceImpl();
  }
}
