/*
 * Builds MonitorDetailServiceImpl objects for Dagger: get() makes one with the no-argument
 * constructor, then sets its repository field through the members injector's static method, so
 * every instance it returns already holds a repository.
 */
package com.obnenia.weidai.service.impl;

import com.obnenia.weidai.data.respository.MonitorDetailRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MonitorDetailServiceImpl_Factory implements Factory<MonitorDetailServiceImpl> {
  private final Provider<MonitorDetailRepository> monDetailRepositoryProvider;

  public MonitorDetailServiceImpl_Factory(
      Provider<MonitorDetailRepository> monDetailRepositoryProvider) {
    this.monDetailRepositoryProvider = monDetailRepositoryProvider;
  }

  @Override
  public MonitorDetailServiceImpl get() {
    MonitorDetailServiceImpl instance = newMonitorDetailServiceImpl();
    // Each call asks the provider afresh, so whether instances share one repository depends on how
    // the provider is bound.
    MonitorDetailServiceImpl_MembersInjector.injectMonDetailRepository(instance, monDetailRepositoryProvider.get());
    return instance;
  }

  public static MonitorDetailServiceImpl_Factory create(
      Provider<MonitorDetailRepository> monDetailRepositoryProvider) {
    return new MonitorDetailServiceImpl_Factory(monDetailRepositoryProvider);
  }

  public static MonitorDetailServiceImpl newMonitorDetailServiceImpl() {
    return new MonitorDetailServiceImpl();
  }
}
