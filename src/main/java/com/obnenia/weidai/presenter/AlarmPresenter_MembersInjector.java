/*
 * Injects an existing AlarmPresenter. injectMembers pulls one value from each stored provider and
 * hands the lifecycle provider and context to BasePresenter_MembersInjector. It then assigns the
 * AlarmService field through the static injectAlarmService, which AlarmPresenter_Factory also
 * calls when it builds a presenter.
 */
package com.obnenia.weidai.presenter;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.obnenia.weidai.base.presenter.BasePresenter_MembersInjector;
import com.obnenia.weidai.service.AlarmService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AlarmPresenter_MembersInjector implements MembersInjector<AlarmPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<AlarmService> alarmServiceProvider;

  public AlarmPresenter_MembersInjector(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<AlarmService> alarmServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.alarmServiceProvider = alarmServiceProvider;
  }

  public static MembersInjector<AlarmPresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<AlarmService> alarmServiceProvider) {
    return new AlarmPresenter_MembersInjector(lifecycleProvider, contextProvider, alarmServiceProvider);
  }

  /**
   * Calling this twice repeats every provider lookup and replaces the earlier field values.
   */
  @Override
  public void injectMembers(AlarmPresenter instance) {
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    injectAlarmService(instance, alarmServiceProvider.get());
  }

  public static void injectAlarmService(AlarmPresenter instance, AlarmService alarmService) {
    // The plain assignment needs the field reachable from this package; null is accepted without a
    // check.
    instance.alarmService = alarmService;
  }
}
