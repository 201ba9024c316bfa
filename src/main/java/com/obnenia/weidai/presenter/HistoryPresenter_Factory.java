/*
 * Builds HistoryPresenter objects for the Dagger graph. Each get() constructs a new presenter,
 * sets the base lifecycle-provider and context fields, and then sets the TrackHistoryService
 * field, drawing each value from one of the three stored providers. create wraps the constructor,
 * and newHistoryPresenter returns a presenter with none of those fields set.
 */
package com.obnenia.weidai.presenter;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.obnenia.weidai.base.presenter.BasePresenter_MembersInjector;
import com.obnenia.weidai.service.TrackHistoryService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HistoryPresenter_Factory implements Factory<HistoryPresenter> {
  /**
   * Resolved only inside get(), once per presenter built.
   */
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<TrackHistoryService> trackHistoryServiceProvider;

  public HistoryPresenter_Factory(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<TrackHistoryService> trackHistoryServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.trackHistoryServiceProvider = trackHistoryServiceProvider;
  }

  @Override
  public HistoryPresenter get() {
    HistoryPresenter instance = new HistoryPresenter();
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    // The service type here is TrackHistoryService, set through
    // HistoryPresenter_MembersInjector.injectTrackHistoryService after the base fields.
    HistoryPresenter_MembersInjector.injectTrackHistoryService(instance, trackHistoryServiceProvider.get());
    return instance;
  }

  public static HistoryPresenter_Factory create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<TrackHistoryService> trackHistoryServiceProvider) {
    return new HistoryPresenter_Factory(lifecycleProvider, contextProvider, trackHistoryServiceProvider);
  }

  /** Proxies {@link HistoryPresenter#HistoryPresenter()}. */
  public static HistoryPresenter newHistoryPresenter() {
    // No provider is used on this path.
    return new HistoryPresenter();
  }
}
