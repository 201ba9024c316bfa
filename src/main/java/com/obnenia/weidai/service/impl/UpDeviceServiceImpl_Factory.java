/*
 * Builds UpDeviceServiceImpl instances: get() calls the no-argument constructor, asks the provider
 * for an UpDeviceRepository and stores it via the members injector before returning the object.
 */
package com.obnenia.weidai.service.impl;

import com.obnenia.weidai.data.respository.UpDeviceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpDeviceServiceImpl_Factory implements Factory<UpDeviceServiceImpl> {
  private final Provider<UpDeviceRepository> upDeviceRepositoryProvider;

  public UpDeviceServiceImpl_Factory(Provider<UpDeviceRepository> upDeviceRepositoryProvider) {
    this.upDeviceRepositoryProvider = upDeviceRepositoryProvider;
  }

  @Override
  public UpDeviceServiceImpl get() {
    UpDeviceServiceImpl instance = newUpDeviceServiceImpl();
    // One provider call per get(), so whether instances share the repository depends on how the
    // provider is bound.
    UpDeviceServiceImpl_MembersInjector.injectUpDeviceRepository(instance, upDeviceRepositoryProvider.get());
    return instance;
  }

  public static UpDeviceServiceImpl_Factory create(
      Provider<UpDeviceRepository> upDeviceRepositoryProvider) {
    return new UpDeviceServiceImpl_Factory(upDeviceRepositoryProvider);
  }

  public static UpDeviceServiceImpl newUpDeviceServiceImpl() {
    return new UpDeviceServiceImpl();
  }
}
