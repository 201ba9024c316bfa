/*
 * Sets the repository field of an existing AccurateCarServiceImpl. injectMembers fetches one value
 * from the held provider on each call and passes it to the static injectAccurateCarRepository,
 * which the factory also calls directly.
 */
package com.obnenia.weidai.service.impl;

import com.obnenia.weidai.data.respository.AccurateCarRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccurateCarServiceImpl_MembersInjector implements MembersInjector<AccurateCarServiceImpl> {
  private final Provider<AccurateCarRepository> accurateCarRepositoryProvider;

  public AccurateCarServiceImpl_MembersInjector(
      Provider<AccurateCarRepository> accurateCarRepositoryProvider) {
    this.accurateCarRepositoryProvider = accurateCarRepositoryProvider;
  }

  public static MembersInjector<AccurateCarServiceImpl> create(
      Provider<AccurateCarRepository> accurateCarRepositoryProvider) {
    return new AccurateCarServiceImpl_MembersInjector(accurateCarRepositoryProvider);
  }

  @Override
  public void injectMembers(AccurateCarServiceImpl instance) {
    injectAccurateCarRepository(instance, accurateCarRepositoryProvider.get());
  }

  /**
   * Writes the field directly with no null check and replaces any earlier value. The field must be
   * reachable from this package.
   */
  public static void injectAccurateCarRepository(
      AccurateCarServiceImpl instance, AccurateCarRepository accurateCarRepository) {
    instance.accurateCarRepository = accurateCarRepository;
  }
}
