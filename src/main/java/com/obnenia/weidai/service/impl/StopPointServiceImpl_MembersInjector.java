/*
 * Sets the stopPointRepository field on a StopPointServiceImpl passed in from outside; the
 * provider is read once on each injectMembers call, and the static setter is the same one the
 * factory uses after construction.
 */
package com.obnenia.weidai.service.impl;

import com.obnenia.weidai.data.respository.StopPointRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StopPointServiceImpl_MembersInjector implements MembersInjector<StopPointServiceImpl> {
  private final Provider<StopPointRepository> stopPointRepositoryProvider;

  public StopPointServiceImpl_MembersInjector(
      Provider<StopPointRepository> stopPointRepositoryProvider) {
    this.stopPointRepositoryProvider = stopPointRepositoryProvider;
  }

  public static MembersInjector<StopPointServiceImpl> create(
      Provider<StopPointRepository> stopPointRepositoryProvider) {
    return new StopPointServiceImpl_MembersInjector(stopPointRepositoryProvider);
  }

  @Override
  public void injectMembers(StopPointServiceImpl instance) {
    injectStopPointRepository(instance, stopPointRepositoryProvider.get());
  }

  /**
   * Static so it can be called without an injector object; it writes the field directly, which
   * requires that field to be visible in this package.
   */
  public static void injectStopPointRepository(StopPointServiceImpl instance,
      StopPointRepository stopPointRepository) {
    instance.stopPointRepository = stopPointRepository;
  }
}
