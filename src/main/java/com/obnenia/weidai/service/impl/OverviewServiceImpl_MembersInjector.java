/*
 * Injects an OverviewRepository into the overviewRepository field of a given OverviewServiceImpl;
 * injectMembers reads the provider and delegates to the static setter, which
 * OverviewServiceImpl_Factory also calls, so both paths set the field the same way.
 */
package com.obnenia.weidai.service.impl;

import com.obnenia.weidai.data.respository.OverviewRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OverviewServiceImpl_MembersInjector implements MembersInjector<OverviewServiceImpl> {
  private final Provider<OverviewRepository> overviewRepositoryProvider;

  public OverviewServiceImpl_MembersInjector(
      Provider<OverviewRepository> overviewRepositoryProvider) {
    this.overviewRepositoryProvider = overviewRepositoryProvider;
  }

  public static MembersInjector<OverviewServiceImpl> create(
      Provider<OverviewRepository> overviewRepositoryProvider) {
    return new OverviewServiceImpl_MembersInjector(overviewRepositoryProvider);
  }

  @Override
  public void injectMembers(OverviewServiceImpl instance) {
    injectOverviewRepository(instance, overviewRepositoryProvider.get());
  }

  public static void injectOverviewRepository(OverviewServiceImpl instance,
      OverviewRepository overviewRepository) {
    // A direct field write from another class in the same package, so the field cannot be private.
    instance.overviewRepository = overviewRepository;
  }
}
