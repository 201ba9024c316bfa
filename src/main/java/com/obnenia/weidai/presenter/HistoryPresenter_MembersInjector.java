/*
 * Sets the injectable fields of a HistoryPresenter that has already been constructed, using three
 * javax.inject providers that it keeps from construction. injectMembers fills the two fields owned
 * by the base presenter first, through BasePresenter_MembersInjector. It then sets the track
 * history service through the static helper below. Every call asks each provider again, so the
 * stored values depend on how each provider scopes what it returns.
 */
package com.obnenia.weidai.presenter;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.obnenia.weidai.base.presenter.BasePresenter_MembersInjector;
import com.obnenia.weidai.service.TrackHistoryService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HistoryPresenter_MembersInjector implements MembersInjector<HistoryPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<TrackHistoryService> trackHistoryServiceProvider;

  public HistoryPresenter_MembersInjector(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<TrackHistoryService> trackHistoryServiceProvider) {
    // Only stores the providers and never calls them here, so no dependency is resolved until
    // injectMembers runs.
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.trackHistoryServiceProvider = trackHistoryServiceProvider;
  }

  public static MembersInjector<HistoryPresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<TrackHistoryService> trackHistoryServiceProvider) {
    return new HistoryPresenter_MembersInjector(
        lifecycleProvider, contextProvider, trackHistoryServiceProvider);
  }

  @Override
  public void injectMembers(HistoryPresenter instance) {
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    injectTrackHistoryService(instance, trackHistoryServiceProvider.get());
  }

  public static void injectTrackHistoryService(
      HistoryPresenter instance, TrackHistoryService trackHistoryService) {
    // The field is written directly, so it must stay visible to this package and not private. No
    // null check is made, so a null from the provider is stored as is.
    instance.trackHistoryService = trackHistoryService;
  }
}
