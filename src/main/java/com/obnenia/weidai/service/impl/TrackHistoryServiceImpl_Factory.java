/*
 * Creates TrackHistoryServiceImpl instances with trackHistoryRepository filled in: get() runs the
 * no-argument constructor, then fetches a repository from the provider and hands both to the
 * members injector's static setter.
 */
package com.obnenia.weidai.service.impl;

import com.obnenia.weidai.data.respository.TrackHistoryRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrackHistoryServiceImpl_Factory implements Factory<TrackHistoryServiceImpl> {
  private final Provider<TrackHistoryRepository> trackHistoryRepositoryProvider;

  public TrackHistoryServiceImpl_Factory(
      Provider<TrackHistoryRepository> trackHistoryRepositoryProvider) {
    this.trackHistoryRepositoryProvider = trackHistoryRepositoryProvider;
  }

  @Override
  public TrackHistoryServiceImpl get() {
    // Must come before the injection line, since injection writes a field on this object.
    TrackHistoryServiceImpl instance = newTrackHistoryServiceImpl();
    TrackHistoryServiceImpl_MembersInjector.injectTrackHistoryRepository(instance, trackHistoryRepositoryProvider.get());
    return instance;
  }

  /**
   * Static counterpart of the constructor, taking the same provider.
   */
  public static TrackHistoryServiceImpl_Factory create(
      Provider<TrackHistoryRepository> trackHistoryRepositoryProvider) {
    return new TrackHistoryServiceImpl_Factory(trackHistoryRepositoryProvider);
  }

  public static TrackHistoryServiceImpl newTrackHistoryServiceImpl() {
    return new TrackHistoryServiceImpl();
  }
}
