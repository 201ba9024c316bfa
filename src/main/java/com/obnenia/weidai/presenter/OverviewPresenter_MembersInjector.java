/*
 * Completes an existing OverviewPresenter by setting its lifecycle provider, context and overview
 * service from stored providers. The two base fields are set through BasePresenter_MembersInjector
 * before the overview service. The static injectOverviewService is also what
 * OverviewPresenter_Factory uses, so both paths write the field the same way.
 */
package com.obnenia.weidai.presenter;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.obnenia.weidai.base.presenter.BasePresenter_MembersInjector;
import com.obnenia.weidai.service.OverviewService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OverviewPresenter_MembersInjector implements MembersInjector<OverviewPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<OverviewService> overviewServiceProvider;

  public OverviewPresenter_MembersInjector(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<OverviewService> overviewServiceProvider) {
    // Only stores the providers, and they are resolved later, once per injectMembers call.
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.overviewServiceProvider = overviewServiceProvider;
  }

  public static MembersInjector<OverviewPresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<OverviewService> overviewServiceProvider) {
    return new OverviewPresenter_MembersInjector(
        lifecycleProvider, contextProvider, overviewServiceProvider);
  }

  @Override
  public void injectMembers(OverviewPresenter instance) {
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    // A new provider lookup happens on every call, so a second injection can overwrite the earlier
    // service.
    injectOverviewService(instance, overviewServiceProvider.get());
  }

  public static void injectOverviewService(
      OverviewPresenter instance, OverviewService overviewService) {
    // The field is set directly with no null check, so it must remain accessible from this
    // package.
    instance.overviewService = overviewService;
  }
}
