/*
 * Fills the injectable fields of a DeviceDetailPresenter created outside this class. injectMembers
 * resolves each stored provider once and hands the lifecycle provider and context to
 * BasePresenter_MembersInjector for the base presenter fields. It then assigns the
 * DeviceDetailService field through injectDeviceDetailService, which DeviceDetailPresenter_Factory
 * also calls when it builds a presenter.
 */
package com.obnenia.weidai.presenter;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.obnenia.weidai.base.presenter.BasePresenter_MembersInjector;
import com.obnenia.weidai.service.DeviceDetailService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceDetailPresenter_MembersInjector
    implements MembersInjector<DeviceDetailPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<DeviceDetailService> deviceDetailServiceProvider;

  public DeviceDetailPresenter_MembersInjector(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<DeviceDetailService> deviceDetailServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.deviceDetailServiceProvider = deviceDetailServiceProvider;
  }

  /**
   * Returned through the MembersInjector interface; the providers are only stored here and first
   * called in injectMembers.
   */
  public static MembersInjector<DeviceDetailPresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<DeviceDetailService> deviceDetailServiceProvider) {
    return new DeviceDetailPresenter_MembersInjector(
        lifecycleProvider, contextProvider, deviceDetailServiceProvider);
  }

  /**
   * Injecting the same presenter twice repeats every lookup and replaces earlier values.
   */
  @Override
  public void injectMembers(DeviceDetailPresenter instance) {
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    injectDeviceDetailService(instance, deviceDetailServiceProvider.get());
  }

  public static void injectDeviceDetailService(
      DeviceDetailPresenter instance, DeviceDetailService deviceDetailService) {
    // This is a direct assignment, so the field must stay non-private; null is not rejected.
    instance.deviceDetailService = deviceDetailService;
  }
}
