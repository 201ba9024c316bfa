/*
 * Fills the injectable fields of an AccurateCarPresenter that was created elsewhere. injectMembers
 * draws one value from each stored provider. It writes the base lifecycle-provider and context
 * fields through BasePresenter_MembersInjector, then the AccurateCarService field through the
 * static injectAccurateCarService, which the matching factory also calls after constructing a
 * presenter.
 */
package com.obnenia.weidai.presenter;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.obnenia.weidai.base.presenter.BasePresenter_MembersInjector;
import com.obnenia.weidai.service.AccurateCarService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccurateCarPresenter_MembersInjector
    implements MembersInjector<AccurateCarPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<AccurateCarService> accurateCarServiceProvider;

  public AccurateCarPresenter_MembersInjector(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<AccurateCarService> accurateCarServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.accurateCarServiceProvider = accurateCarServiceProvider;
  }

  public static MembersInjector<AccurateCarPresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<AccurateCarService> accurateCarServiceProvider) {
    return new AccurateCarPresenter_MembersInjector(
        lifecycleProvider, contextProvider, accurateCarServiceProvider);
  }

  /**
   * Each call asks the providers anew and overwrites any values the presenter already holds;
   * nothing is checked for null.
   */
  @Override
  public void injectMembers(AccurateCarPresenter instance) {
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    injectAccurateCarService(instance, accurateCarServiceProvider.get());
  }

  public static void injectAccurateCarService(
      AccurateCarPresenter instance, AccurateCarService accurateCarService) {
    // This is a direct field write, so the field must stay visible to this package; a null service
    // is stored as is.
    instance.accurateCarService = accurateCarService;
  }
}
