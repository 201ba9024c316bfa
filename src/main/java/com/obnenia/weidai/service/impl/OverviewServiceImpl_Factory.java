/*
 * Supplies OverviewServiceImpl instances: get() constructs one, asks the provider for an
 * OverviewRepository and stores it through the members injector's static setter before returning,
 * so every returned instance has the field set.
 */
package com.obnenia.weidai.service.impl;

import com.obnenia.weidai.data.respository.OverviewRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OverviewServiceImpl_Factory implements Factory<OverviewServiceImpl> {
  private final Provider<OverviewRepository> overviewRepositoryProvider;

  public OverviewServiceImpl_Factory(Provider<OverviewRepository> overviewRepositoryProvider) {
    this.overviewRepositoryProvider = overviewRepositoryProvider;
  }

  @Override
  public OverviewServiceImpl get() {
    // Construction comes first because the repository is written to the field afterwards rather
    // than passed to the constructor.
    OverviewServiceImpl instance = newOverviewServiceImpl();
    OverviewServiceImpl_MembersInjector.injectOverviewRepository(instance, overviewRepositoryProvider.get());
    return instance;
  }

  public static OverviewServiceImpl_Factory create(
      Provider<OverviewRepository> overviewRepositoryProvider) {
    return new OverviewServiceImpl_Factory(overviewRepositoryProvider);
  }

  public static OverviewServiceImpl newOverviewServiceImpl() {
    return new OverviewServiceImpl();
  }
}
