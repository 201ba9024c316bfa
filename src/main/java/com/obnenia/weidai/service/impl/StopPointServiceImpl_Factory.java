/*
 * Makes StopPointServiceImpl instances for Dagger: get() calls the plain constructor, then
 * StopPointServiceImpl_MembersInjector.injectStopPointRepository with a value from the provider,
 * so the object it hands back has its repository in place.
 */
package com.obnenia.weidai.service.impl;

import com.obnenia.weidai.data.respository.StopPointRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StopPointServiceImpl_Factory implements Factory<StopPointServiceImpl> {
  private final Provider<StopPointRepository> stopPointRepositoryProvider;

  public StopPointServiceImpl_Factory(
      Provider<StopPointRepository> stopPointRepositoryProvider) {
    this.stopPointRepositoryProvider = stopPointRepositoryProvider;
  }

  @Override
  public StopPointServiceImpl get() {
    StopPointServiceImpl instance = newStopPointServiceImpl();
    StopPointServiceImpl_MembersInjector.injectStopPointRepository(instance, stopPointRepositoryProvider.get());
    return instance;
  }

  public static StopPointServiceImpl_Factory create(
      Provider<StopPointRepository> stopPointRepositoryProvider) {
    return new StopPointServiceImpl_Factory(stopPointRepositoryProvider);
  }

  /**
   * Builds the service without its repository; the field is not set here and stays that way until
   * an injector sets it.
   */
  public static StopPointServiceImpl newStopPointServiceImpl() {
    return new StopPointServiceImpl();
  }
}
