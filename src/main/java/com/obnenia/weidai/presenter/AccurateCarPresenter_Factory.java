/*
 * Builds AccurateCarPresenter objects for the Dagger graph. Each get() constructs a new presenter,
 * then sets its base lifecycle-provider and context fields and its AccurateCarService field from
 * the three stored providers. create wraps the constructor, and newAccurateCarPresenter returns a
 * presenter with none of these fields set.
 */
package com.obnenia.weidai.presenter;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.obnenia.weidai.base.presenter.BasePresenter_MembersInjector;
import com.obnenia.weidai.service.AccurateCarService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccurateCarPresenter_Factory implements Factory<AccurateCarPresenter> {
  /**
   * All three providers are queried again on every get(), so whether presenters share these
   * objects depends on how the providers were bound.
   */
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<AccurateCarService> accurateCarServiceProvider;

  public AccurateCarPresenter_Factory(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<AccurateCarService> accurateCarServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.accurateCarServiceProvider = accurateCarServiceProvider;
  }

  @Override
  public AccurateCarPresenter get() {
    AccurateCarPresenter instance = new AccurateCarPresenter();
    // Base fields come before the service field, matching the order of
    // AccurateCarPresenter_MembersInjector.injectMembers.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    AccurateCarPresenter_MembersInjector.injectAccurateCarService(
        instance, accurateCarServiceProvider.get());
    return instance;
  }

  public static AccurateCarPresenter_Factory create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<AccurateCarService> accurateCarServiceProvider) {
    return new AccurateCarPresenter_Factory(
        lifecycleProvider, contextProvider, accurateCarServiceProvider);
  }

  /** Proxies {@link AccurateCarPresenter#AccurateCarPresenter()}. */
  public static AccurateCarPresenter newAccurateCarPresenter() {
    return new AccurateCarPresenter();
  }
}
