/*
 * Builds wired UpDevicePresenter objects: get constructs one, sets its lifecycle provider and
 * context through BasePresenter_MembersInjector, then its UpDeviceService through
 * UpDevicePresenter_MembersInjector. Each get call asks every held provider once and returns a new
 * presenter, so callers never share an instance through this factory.
 */
package com.obnenia.weidai.presenter;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.obnenia.weidai.base.presenter.BasePresenter_MembersInjector;
import com.obnenia.weidai.service.UpDeviceService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpDevicePresenter_Factory implements Factory<UpDevicePresenter> {
  /**
   * The providers are kept unresolved, and no value is fetched until get runs.
   */
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<UpDeviceService> upDeviceServiceProvider;

  public UpDevicePresenter_Factory(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<UpDeviceService> upDeviceServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.upDeviceServiceProvider = upDeviceServiceProvider;
  }

  @Override
  public UpDevicePresenter get() {
    UpDevicePresenter instance = new UpDevicePresenter();
    // The base-class fields are filled before the subclass field. There is no null check, so
    // whatever a provider returns is stored as it is.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    UpDevicePresenter_MembersInjector.injectUpDeviceService(instance, upDeviceServiceProvider.get());
    return instance;
  }

  public static UpDevicePresenter_Factory create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<UpDeviceService> upDeviceServiceProvider) {
    return new UpDevicePresenter_Factory(lifecycleProvider, contextProvider, upDeviceServiceProvider);
  }

  /**
   * Returns a presenter with no fields set, so it must be injected before use.
   */
  public static UpDevicePresenter newUpDevicePresenter() {
    return new UpDevicePresenter();
  }
}
