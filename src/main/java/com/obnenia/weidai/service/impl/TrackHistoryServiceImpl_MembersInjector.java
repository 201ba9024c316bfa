/*
 * Injects a TrackHistoryRepository into an existing TrackHistoryServiceImpl: injectMembers pulls
 * one from the provider and passes it to injectTrackHistoryRepository, the same static setter that
 * TrackHistoryServiceImpl_Factory calls after constructing an instance.
 */
package com.obnenia.weidai.service.impl;

import com.obnenia.weidai.data.respository.TrackHistoryRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TrackHistoryServiceImpl_MembersInjector implements MembersInjector<TrackHistoryServiceImpl> {
  private final Provider<TrackHistoryRepository> trackHistoryRepositoryProvider;

  public TrackHistoryServiceImpl_MembersInjector(
      Provider<TrackHistoryRepository> trackHistoryRepositoryProvider) {
    this.trackHistoryRepositoryProvider = trackHistoryRepositoryProvider;
  }

  public static MembersInjector<TrackHistoryServiceImpl> create(
      Provider<TrackHistoryRepository> trackHistoryRepositoryProvider) {
    return new TrackHistoryServiceImpl_MembersInjector(trackHistoryRepositoryProvider);
  }

  @Override
  public void injectMembers(TrackHistoryServiceImpl instance) {
    injectTrackHistoryRepository(instance, trackHistoryRepositoryProvider.get());
  }

  public static void injectTrackHistoryRepository(TrackHistoryServiceImpl instance,
      TrackHistoryRepository trackHistoryRepository) {
    // A bare assignment: nothing is checked, any earlier value is overwritten, and a null instance
    // throws NullPointerException.
    instance.trackHistoryRepository = trackHistoryRepository;
  }
}
