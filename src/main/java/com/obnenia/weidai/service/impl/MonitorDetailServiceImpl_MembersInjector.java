/*
 * Sets the repository field of an existing MonitorDetailServiceImpl: injectMembers fetches one
 * from the provider and hands it to the static injectMonDetailRepository, which the factory also
 * calls directly after construction.
 */
package com.obnenia.weidai.service.impl;

import com.obnenia.weidai.data.respository.MonitorDetailRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MonitorDetailServiceImpl_MembersInjector implements MembersInjector<MonitorDetailServiceImpl> {
  private final Provider<MonitorDetailRepository> monDetailRepositoryProvider;

  public MonitorDetailServiceImpl_MembersInjector(
      Provider<MonitorDetailRepository> monDetailRepositoryProvider) {
    this.monDetailRepositoryProvider = monDetailRepositoryProvider;
  }

  public static MembersInjector<MonitorDetailServiceImpl> create(
      Provider<MonitorDetailRepository> monDetailRepositoryProvider) {
    return new MonitorDetailServiceImpl_MembersInjector(monDetailRepositoryProvider);
  }

  @Override
  public void injectMembers(MonitorDetailServiceImpl instance) {
    injectMonDetailRepository(instance, monDetailRepositoryProvider.get());
  }

  public static void injectMonDetailRepository(MonitorDetailServiceImpl instance,
      MonitorDetailRepository monDetailRepository) {
    // Writes the field directly, so it cannot be private; a null instance throws
    // NullPointerException here, and a null repository is stored as is.
    instance.monDetailRepository = monDetailRepository;
  }
}
