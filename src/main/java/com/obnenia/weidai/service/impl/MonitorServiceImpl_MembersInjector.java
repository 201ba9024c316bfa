/*
 * Fills the monitorRepository field of a MonitorServiceImpl that already exists, reading the
 * provider once per injectMembers call; the static setter is shared with the factory's get().
 */
package com.obnenia.weidai.service.impl;

import com.obnenia.weidai.data.respository.MonitorRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MonitorServiceImpl_MembersInjector implements MembersInjector<MonitorServiceImpl> {
  private final Provider<MonitorRepository> monitorRepositoryProvider;

  public MonitorServiceImpl_MembersInjector(
      Provider<MonitorRepository> monitorRepositoryProvider) {
    this.monitorRepositoryProvider = monitorRepositoryProvider;
  }

  public static MembersInjector<MonitorServiceImpl> create(
      Provider<MonitorRepository> monitorRepositoryProvider) {
    return new MonitorServiceImpl_MembersInjector(monitorRepositoryProvider);
  }

  @Override
  public void injectMembers(MonitorServiceImpl instance) {
    injectMonitorRepository(instance, monitorRepositoryProvider.get());
  }

  /**
   * Plain field assignment with no checks: it overwrites any earlier value, and a null instance
   * raises NullPointerException.
   */
  public static void injectMonitorRepository(MonitorServiceImpl instance,
      MonitorRepository monitorRepository) {
    instance.monitorRepository = monitorRepository;
  }
}
