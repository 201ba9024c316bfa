/*
 * Produces injected TrackPresenter objects. get constructs a presenter, sets its lifecycle
 * provider and context through BasePresenter_MembersInjector, and then sets its track service. It
 * takes a TrackHistoryService, the same service type that HistoryPresenter receives. The providers
 * are stored once and called on each get. newTrackPresenter returns a presenter with no fields
 * injected.
 */
package com.obnenia.weidai.presenter;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.obnenia.weidai.base.presenter.BasePresenter_MembersInjector;
import com.obnenia.weidai.service.TrackHistoryService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrackPresenter_Factory implements Factory<TrackPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<TrackHistoryService> trackServiceProvider;

  public TrackPresenter_Factory(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<TrackHistoryService> trackServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.trackServiceProvider = trackServiceProvider;
  }

  @Override
  public TrackPresenter get() {
    // A new presenter is created per call, and the factory caches nothing.
    TrackPresenter instance = new TrackPresenter();
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    // Goes through the injector's static setter, so the field name trackService is bound only
    // there.
    TrackPresenter_MembersInjector.injectTrackService(instance, trackServiceProvider.get());
    return instance;
  }

  public static TrackPresenter_Factory create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<TrackHistoryService> trackServiceProvider) {
    return new TrackPresenter_Factory(lifecycleProvider, contextProvider, trackServiceProvider);
  }

  public static TrackPresenter newTrackPresenter() {
    // Returns an uninjected presenter.
    return new TrackPresenter();
  }
}
