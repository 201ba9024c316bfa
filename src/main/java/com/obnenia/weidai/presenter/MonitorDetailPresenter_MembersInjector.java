/*
 * Fills the fields of an existing MonitorDetailPresenter from three providers. Two of the fields
 * belong to the base presenter and go through BasePresenter_MembersInjector. The third is the
 * detail service, set by the static injectMonDetailService. MonitorDetailPresenter_Factory also
 * calls that static method, so both creation paths share one field-writing step.
 */
package com.obnenia.weidai.presenter;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.obnenia.weidai.base.presenter.BasePresenter_MembersInjector;
import com.obnenia.weidai.service.MonitorDetailService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MonitorDetailPresenter_MembersInjector
    implements MembersInjector<MonitorDetailPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MonitorDetailService> monDetailServiceProvider;

  public MonitorDetailPresenter_MembersInjector(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MonitorDetailService> monDetailServiceProvider) {
    // The providers are kept unresolved, and get is called on them only inside injectMembers.
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.monDetailServiceProvider = monDetailServiceProvider;
  }

  public static MembersInjector<MonitorDetailPresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MonitorDetailService> monDetailServiceProvider) {
    return new MonitorDetailPresenter_MembersInjector(
        lifecycleProvider, contextProvider, monDetailServiceProvider);
  }

  @Override
  public void injectMembers(MonitorDetailPresenter instance) {
    // The providers are asked again on each call, so injecting the same presenter twice can
    // replace the values it held before.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    injectMonDetailService(instance, monDetailServiceProvider.get());
  }

  public static void injectMonDetailService(
      MonitorDetailPresenter instance, MonitorDetailService monDetailService) {
    // A direct field write with no null check, which requires the field to be accessible from this
    // package.
    instance.monDetailService = monDetailService;
  }
}
