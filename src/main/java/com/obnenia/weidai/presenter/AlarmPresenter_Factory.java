/*
 * Supplies AlarmPresenter objects to the Dagger graph. get() constructs a new presenter on each
 * call and sets its base lifecycle-provider and context fields, then its AlarmService field, from
 * the three stored providers. create is a static wrapper around the constructor, and
 * newAlarmPresenter returns a presenter with none of those fields set.
 */
package com.obnenia.weidai.presenter;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.obnenia.weidai.base.presenter.BasePresenter_MembersInjector;
import com.obnenia.weidai.service.AlarmService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AlarmPresenter_Factory implements Factory<AlarmPresenter> {
  /**
   * Providers are queried on every get(), not cached by this factory.
   */
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<AlarmService> alarmServiceProvider;

  public AlarmPresenter_Factory(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<AlarmService> alarmServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.alarmServiceProvider = alarmServiceProvider;
  }

  @Override
  public AlarmPresenter get() {
    AlarmPresenter instance = new AlarmPresenter();
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    // The service field is set through AlarmPresenter_MembersInjector, so both creation routes
    // write it the same way.
    AlarmPresenter_MembersInjector.injectAlarmService(instance, alarmServiceProvider.get());
    return instance;
  }

  public static AlarmPresenter_Factory create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<AlarmService> alarmServiceProvider) {
    return new AlarmPresenter_Factory(lifecycleProvider, contextProvider, alarmServiceProvider);
  }

  /** Proxies {@link AlarmPresenter#AlarmPresenter()}. */
  public static AlarmPresenter newAlarmPresenter() {
    return new AlarmPresenter();
  }
}
