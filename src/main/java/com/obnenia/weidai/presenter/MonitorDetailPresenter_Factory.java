/*
 * Builds a fully injected MonitorDetailPresenter each time get is called. It constructs the
 * presenter with its no-argument constructor. It then passes the presenter to
 * BasePresenter_MembersInjector for the lifecycle provider and context, and to
 * MonitorDetailPresenter_MembersInjector for the detail service. This way the code that sets each
 * field lives in one place, shared with the member injector. create is a static shortcut to the
 * constructor.
 */
package com.obnenia.weidai.presenter;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.obnenia.weidai.base.presenter.BasePresenter_MembersInjector;
import com.obnenia.weidai.service.MonitorDetailService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MonitorDetailPresenter_Factory implements Factory<MonitorDetailPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MonitorDetailService> monDetailServiceProvider;

  public MonitorDetailPresenter_Factory(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MonitorDetailService> monDetailServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.monDetailServiceProvider = monDetailServiceProvider;
  }

  @Override
  public MonitorDetailPresenter get() {
    // Each call makes a new presenter, and the factory holds no reference to it afterwards.
    MonitorDetailPresenter instance = new MonitorDetailPresenter();
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    // Reuses the injector's static setter, so a renamed or retyped field needs changing in that
    // setter and not here.
    MonitorDetailPresenter_MembersInjector.injectMonDetailService(
        instance, monDetailServiceProvider.get());
    return instance;
  }

  public static MonitorDetailPresenter_Factory create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MonitorDetailService> monDetailServiceProvider) {
    return new MonitorDetailPresenter_Factory(
        lifecycleProvider, contextProvider, monDetailServiceProvider);
  }

  /**
   * Returns a bare presenter with none of its three injected fields filled.
   */
  public static MonitorDetailPresenter newMonitorDetailPresenter() {
    return new MonitorDetailPresenter();
  }
}
