/*
 * Creates DeviceDetailServiceImpl objects. get calls the no-argument constructor, then sets the
 * repository through DeviceDetailServiceImpl_MembersInjector using one value from the held
 * provider. Every get call returns a new service object.
 */
package com.obnenia.weidai.service.impl;

import com.obnenia.weidai.data.respository.DeviceDetailRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceDetailServiceImpl_Factory implements Factory<DeviceDetailServiceImpl> {
  private final Provider<DeviceDetailRepository> deviceDetailRepositoryProvider;

  public DeviceDetailServiceImpl_Factory(
      Provider<DeviceDetailRepository> deviceDetailRepositoryProvider) {
    this.deviceDetailRepositoryProvider = deviceDetailRepositoryProvider;
  }

  @Override
  public DeviceDetailServiceImpl get() {
    // The repository is set only after construction, so the constructor cannot rely on it.
    DeviceDetailServiceImpl instance = new DeviceDetailServiceImpl();
    DeviceDetailServiceImpl_MembersInjector.injectDeviceDetailRepository(
        instance, deviceDetailRepositoryProvider.get());
    return instance;
  }

  public static DeviceDetailServiceImpl_Factory create(
      Provider<DeviceDetailRepository> deviceDetailRepositoryProvider) {
    return new DeviceDetailServiceImpl_Factory(deviceDetailRepositoryProvider);
  }

  /**
   * Returns an instance whose repository is still unset.
   */
  public static DeviceDetailServiceImpl newDeviceDetailServiceImpl() {
    return new DeviceDetailServiceImpl();
  }
}
