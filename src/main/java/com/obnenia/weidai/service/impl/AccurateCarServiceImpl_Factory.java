/*
 * Creates AccurateCarServiceImpl objects. get calls the no-argument constructor, then sets the
 * repository through AccurateCarServiceImpl_MembersInjector using one value from the held
 * provider. Every get call returns a new service object.
 */
package com.obnenia.weidai.service.impl;

import com.obnenia.weidai.data.respository.AccurateCarRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccurateCarServiceImpl_Factory implements Factory<AccurateCarServiceImpl> {
  private final Provider<AccurateCarRepository> accurateCarRepositoryProvider;

  public AccurateCarServiceImpl_Factory(
      Provider<AccurateCarRepository> accurateCarRepositoryProvider) {
    this.accurateCarRepositoryProvider = accurateCarRepositoryProvider;
  }

  @Override
  public AccurateCarServiceImpl get() {
    // The repository is set only after construction, so the constructor cannot rely on it.
    AccurateCarServiceImpl instance = new AccurateCarServiceImpl();
    AccurateCarServiceImpl_MembersInjector.injectAccurateCarRepository(
        instance, accurateCarRepositoryProvider.get());
    return instance;
  }

  public static AccurateCarServiceImpl_Factory create(
      Provider<AccurateCarRepository> accurateCarRepositoryProvider) {
    return new AccurateCarServiceImpl_Factory(accurateCarRepositoryProvider);
  }

  /**
   * Returns an instance whose repository is still unset.
   */
  public static AccurateCarServiceImpl newAccurateCarServiceImpl() {
    return new AccurateCarServiceImpl();
  }
}
