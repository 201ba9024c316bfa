/*
 * Injects an already built MonitorPresenter with a lifecycle provider, a context and a monitor
 * service, each pulled from its own provider. The base presenter's two fields are set first,
 * through BasePresenter_MembersInjector. The monitor service follows through the static
 * injectMonitorService, which MonitorPresenter_Factory calls as well.
 */
package com.obnenia.weidai.presenter;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.obnenia.weidai.base.presenter.BasePresenter_MembersInjector;
import com.obnenia.weidai.service.MonitorService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MonitorPresenter_MembersInjector implements MembersInjector<MonitorPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MonitorService> monitorServiceProvider;

  public MonitorPresenter_MembersInjector(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MonitorService> monitorServiceProvider) {
    // Nothing is resolved at construction, and the providers are called only during injectMembers.
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.monitorServiceProvider = monitorServiceProvider;
  }

  public static MembersInjector<MonitorPresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MonitorService> monitorServiceProvider) {
    return new MonitorPresenter_MembersInjector(
        lifecycleProvider, contextProvider, monitorServiceProvider);
  }

  @Override
  public void injectMembers(MonitorPresenter instance) {
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    // The provider is asked again on each call, so repeated injection may hand over different
    // service instances.
    injectMonitorService(instance, monitorServiceProvider.get());
  }

  public static void injectMonitorService(
      MonitorPresenter instance, MonitorService monitorService) {
    // Assigns the field directly, with no null check, which needs the field to be visible in this
    // package.
    instance.monitorService = monitorService;
  }
}
