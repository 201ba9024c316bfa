/*
 * Creates MonitorPresenter instances on demand. Each get call constructs a new presenter and sets
 * its lifecycle provider and context through BasePresenter_MembersInjector. It then sets the
 * monitor service through MonitorPresenter_MembersInjector's static setter. The providers are
 * stored at construction and resolved only when get runs. newMonitorPresenter skips every
 * injection step.
 */
package com.obnenia.weidai.presenter;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.obnenia.weidai.base.presenter.BasePresenter_MembersInjector;
import com.obnenia.weidai.service.MonitorService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MonitorPresenter_Factory implements Factory<MonitorPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MonitorService> monitorServiceProvider;

  public MonitorPresenter_Factory(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MonitorService> monitorServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.monitorServiceProvider = monitorServiceProvider;
  }

  @Override
  public MonitorPresenter get() {
    // The presenter is always new, and nothing is cached between calls.
    MonitorPresenter instance = new MonitorPresenter();
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    // Goes through the injector's static method, so the field assignment is defined once for both
    // the factory and the injector.
    MonitorPresenter_MembersInjector.injectMonitorService(instance, monitorServiceProvider.get());
    return instance;
  }

  public static MonitorPresenter_Factory create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MonitorService> monitorServiceProvider) {
    return new MonitorPresenter_Factory(
        lifecycleProvider, contextProvider, monitorServiceProvider);
  }

  public static MonitorPresenter newMonitorPresenter() {
    // No field is set, so the caller receives an uninjected presenter.
    return new MonitorPresenter();
  }
}
