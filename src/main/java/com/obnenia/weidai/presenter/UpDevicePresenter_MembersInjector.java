/*
 * Fills the injected fields of an already constructed UpDevicePresenter. injectMembers takes one
 * value from each of the three providers. It writes the lifecycle provider and context through the
 * base-class injector, then the UpDeviceService through the static injectUpDeviceService, which
 * UpDevicePresenter_Factory also calls directly.
 */
package com.obnenia.weidai.presenter;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.obnenia.weidai.base.presenter.BasePresenter_MembersInjector;
import com.obnenia.weidai.service.UpDeviceService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpDevicePresenter_MembersInjector implements MembersInjector<UpDevicePresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<UpDeviceService> upDeviceServiceProvider;

  public UpDevicePresenter_MembersInjector(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<UpDeviceService> upDeviceServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.upDeviceServiceProvider = upDeviceServiceProvider;
  }

  public static MembersInjector<UpDevicePresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<UpDeviceService> upDeviceServiceProvider) {
    return new UpDevicePresenter_MembersInjector(lifecycleProvider, contextProvider, upDeviceServiceProvider);
  }

  @Override
  public void injectMembers(UpDevicePresenter instance) {
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    injectUpDeviceService(instance, upDeviceServiceProvider.get());
  }

  /**
   * Assigns the field directly, so upDeviceService must be visible to this package. There is no
   * null check, and any earlier value is replaced.
   */
  public static void injectUpDeviceService(UpDevicePresenter instance, UpDeviceService upDeviceService) {
    instance.upDeviceService = upDeviceService;
  }
}
