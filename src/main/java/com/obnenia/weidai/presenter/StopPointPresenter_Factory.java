/*
 * Makes injected StopPointPresenter instances. Each get call constructs a presenter and sets its
 * lifecycle provider and context through BasePresenter_MembersInjector. It then sets the stop
 * point service through StopPointPresenter_MembersInjector's static setter. The three providers
 * are held from construction and queried on each get. create wraps the constructor, while
 * newStopPointPresenter returns a presenter without injection.
 */
package com.obnenia.weidai.presenter;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.obnenia.weidai.base.presenter.BasePresenter_MembersInjector;
import com.obnenia.weidai.service.StopPointService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StopPointPresenter_Factory implements Factory<StopPointPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<StopPointService> stopPointServiceProvider;

  public StopPointPresenter_Factory(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<StopPointService> stopPointServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.stopPointServiceProvider = stopPointServiceProvider;
  }

  @Override
  public StopPointPresenter get() {
    // Always a new presenter, and no instance is kept between calls.
    StopPointPresenter instance = new StopPointPresenter();
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    // Uses the injector's static setter, so the field assignment is defined once and shared with
    // StopPointPresenter_MembersInjector.
    StopPointPresenter_MembersInjector.injectStopPointService(
        instance, stopPointServiceProvider.get());
    return instance;
  }

  public static StopPointPresenter_Factory create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<StopPointService> stopPointServiceProvider) {
    return new StopPointPresenter_Factory(
        lifecycleProvider, contextProvider, stopPointServiceProvider);
  }

  public static StopPointPresenter newStopPointPresenter() {
    // The presenter comes back with none of its injected fields set.
    return new StopPointPresenter();
  }
}
