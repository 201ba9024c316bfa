/*
 * Fills the fields of an existing StopPointPresenter from three stored providers. The base
 * presenter's lifecycle provider and context are set first, through BasePresenter_MembersInjector.
 * The stop point service follows through the static injectStopPointService.
 * StopPointPresenter_Factory calls that same method, so both the factory and this injector write
 * the field identically.
 */
package com.obnenia.weidai.presenter;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.obnenia.weidai.base.presenter.BasePresenter_MembersInjector;
import com.obnenia.weidai.service.StopPointService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StopPointPresenter_MembersInjector
    implements MembersInjector<StopPointPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<StopPointService> stopPointServiceProvider;

  public StopPointPresenter_MembersInjector(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<StopPointService> stopPointServiceProvider) {
    // Keeps the providers unresolved until injectMembers calls them.
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.stopPointServiceProvider = stopPointServiceProvider;
  }

  public static MembersInjector<StopPointPresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<StopPointService> stopPointServiceProvider) {
    return new StopPointPresenter_MembersInjector(
        lifecycleProvider, contextProvider, stopPointServiceProvider);
  }

  @Override
  public void injectMembers(StopPointPresenter instance) {
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    // Every call performs a new provider lookup, so injecting twice may swap the service instance.
    injectStopPointService(instance, stopPointServiceProvider.get());
  }

  public static void injectStopPointService(
      StopPointPresenter instance, StopPointService stopPointService) {
    // Writes the field directly with no null check, so the field must stay non-private within this
    // package.
    instance.stopPointService = stopPointService;
  }
}
