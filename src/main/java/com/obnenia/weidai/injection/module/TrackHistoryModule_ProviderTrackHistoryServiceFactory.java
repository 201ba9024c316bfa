package com.obnenia.weidai.injection.module;

import com.obnenia.weidai.service.TrackHistoryService;
import com.obnenia.weidai.service.impl.TrackHistoryServiceImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Hands out the TrackHistoryService that TrackHistoryModule.providerTrackHistoryService binds to a TrackHistoryServiceImpl; no caching, so each get asks the
 * provider for a new impl.
 */
public final class TrackHistoryModule_ProviderTrackHistoryServiceFactory implements Factory<TrackHistoryService> {
  private final TrackHistoryModule module;

  private final Provider<TrackHistoryServiceImpl> trackHistoryServiceProvider;

  public TrackHistoryModule_ProviderTrackHistoryServiceFactory(
      TrackHistoryModule module, Provider<TrackHistoryServiceImpl> trackHistoryServiceProvider) {
    this.module = module;
    this.trackHistoryServiceProvider = trackHistoryServiceProvider;
  }

  @Override
  public TrackHistoryService get() {
    return proxyProviderTrackHistoryService(module, trackHistoryServiceProvider.get());
  }

  public static TrackHistoryModule_ProviderTrackHistoryServiceFactory create(
      TrackHistoryModule module, Provider<TrackHistoryServiceImpl> trackHistoryServiceProvider) {
    return new TrackHistoryModule_ProviderTrackHistoryServiceFactory(module, trackHistoryServiceProvider);
  }

  /**
   * The module method must not return null; a null result throws NullPointerException here.
   */
  public static TrackHistoryService proxyProviderTrackHistoryService(
      TrackHistoryModule instance, TrackHistoryServiceImpl trackHistoryService) {
    return Preconditions.checkNotNull(
        instance.providerTrackHistoryService(trackHistoryService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
