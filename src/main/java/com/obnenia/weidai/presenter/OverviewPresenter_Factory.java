/*
 * Produces injected OverviewPresenter objects. get builds a presenter with its no-argument
 * constructor and fills the base lifecycle provider and context through
 * BasePresenter_MembersInjector. It then fills the overview service through
 * OverviewPresenter_MembersInjector's static setter. The three providers are stored once and
 * called afresh on every get. create wraps the constructor, and newOverviewPresenter returns a
 * presenter with no fields injected.
 */
package com.obnenia.weidai.presenter;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.obnenia.weidai.base.presenter.BasePresenter_MembersInjector;
import com.obnenia.weidai.service.OverviewService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OverviewPresenter_Factory implements Factory<OverviewPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<OverviewService> overviewServiceProvider;

  public OverviewPresenter_Factory(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<OverviewService> overviewServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.overviewServiceProvider = overviewServiceProvider;
  }

  @Override
  public OverviewPresenter get() {
    // Each get returns a new presenter, and the factory keeps no instance of its own.
    OverviewPresenter instance = new OverviewPresenter();
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    // Shares the injector's static setter, so the field name and type are bound in one place.
    OverviewPresenter_MembersInjector.injectOverviewService(
        instance, overviewServiceProvider.get());
    return instance;
  }

  public static OverviewPresenter_Factory create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<OverviewService> overviewServiceProvider) {
    return new OverviewPresenter_Factory(
        lifecycleProvider, contextProvider, overviewServiceProvider);
  }

  public static OverviewPresenter newOverviewPresenter() {
    // Returns the presenter without any injection applied.
    return new OverviewPresenter();
  }
}
