/*
 * Supplies DeviceDetailPresenter objects to the Dagger graph. get() constructs a new presenter on
 * each call and fills the base lifecycle-provider and context fields, then the DeviceDetailService
 * field, from the three providers held by the factory. create is a static wrapper for the
 * constructor, and newDeviceDetailPresenter returns a presenter without any of these fields set.
 */
package com.obnenia.weidai.presenter;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.obnenia.weidai.base.presenter.BasePresenter_MembersInjector;
import com.obnenia.weidai.service.DeviceDetailService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceDetailPresenter_Factory implements Factory<DeviceDetailPresenter> {
  /**
   * Stored, not resolved; every get() resolves each provider once, so sharing between presenters
   * depends on their bindings.
   */
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<DeviceDetailService> deviceDetailServiceProvider;

  public DeviceDetailPresenter_Factory(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<DeviceDetailService> deviceDetailServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.deviceDetailServiceProvider = deviceDetailServiceProvider;
  }

  @Override
  public DeviceDetailPresenter get() {
    DeviceDetailPresenter instance = new DeviceDetailPresenter();
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    // Delegates to DeviceDetailPresenter_MembersInjector so the factory and injectMembers write
    // this field the same way.
    DeviceDetailPresenter_MembersInjector.injectDeviceDetailService(
        instance, deviceDetailServiceProvider.get());
    return instance;
  }

  public static DeviceDetailPresenter_Factory create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<DeviceDetailService> deviceDetailServiceProvider) {
    return new DeviceDetailPresenter_Factory(
        lifecycleProvider, contextProvider, deviceDetailServiceProvider);
  }

  /** Proxies {@link DeviceDetailPresenter#DeviceDetailPresenter()}. */
  public static DeviceDetailPresenter newDeviceDetailPresenter() {
    return new DeviceDetailPresenter();
  }
}
