/*
 * Injects an already constructed TrackPresenter with a lifecycle provider, a context and a
 * TrackHistoryService held in its trackService field. The base fields are set through
 * BasePresenter_MembersInjector before the service. The static injectTrackService is shared with
 * TrackPresenter_Factory, so both creation paths assign the field the same way.
 */
package com.obnenia.weidai.presenter;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.obnenia.weidai.base.presenter.BasePresenter_MembersInjector;
import com.obnenia.weidai.service.TrackHistoryService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TrackPresenter_MembersInjector implements MembersInjector<TrackPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<TrackHistoryService> trackServiceProvider;

  public TrackPresenter_MembersInjector(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<TrackHistoryService> trackServiceProvider) {
    // The providers are only saved here and are called later, once per injection.
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.trackServiceProvider = trackServiceProvider;
  }

  public static MembersInjector<TrackPresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<TrackHistoryService> trackServiceProvider) {
    return new TrackPresenter_MembersInjector(
        lifecycleProvider, contextProvider, trackServiceProvider);
  }

  @Override
  public void injectMembers(TrackPresenter instance) {
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    // The provider is queried again on each call, so re-injection may store a different service.
    injectTrackService(instance, trackServiceProvider.get());
  }

  public static void injectTrackService(
      TrackPresenter instance, TrackHistoryService trackService) {
    // A direct field write with no null check, which requires the field to be accessible from this
    // package.
    instance.trackService = trackService;
  }
}
