/*
 * Sets the repository field of an existing DeviceDetailServiceImpl. injectMembers fetches one
 * value from the held provider on each call and passes it to the static
 * injectDeviceDetailRepository, which the factory also calls directly.
 */
package com.obnenia.weidai.service.impl;

import com.obnenia.weidai.data.respository.DeviceDetailRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceDetailServiceImpl_MembersInjector implements MembersInjector<DeviceDetailServiceImpl> {
  private final Provider<DeviceDetailRepository> deviceDetailRepositoryProvider;

  public DeviceDetailServiceImpl_MembersInjector(
      Provider<DeviceDetailRepository> deviceDetailRepositoryProvider) {
    this.deviceDetailRepositoryProvider = deviceDetailRepositoryProvider;
  }

  public static MembersInjector<DeviceDetailServiceImpl> create(
      Provider<DeviceDetailRepository> deviceDetailRepositoryProvider) {
    return new DeviceDetailServiceImpl_MembersInjector(deviceDetailRepositoryProvider);
  }

  @Override
  public void injectMembers(DeviceDetailServiceImpl instance) {
    injectDeviceDetailRepository(instance, deviceDetailRepositoryProvider.get());
  }

  /**
   * Writes the field directly with no null check and replaces any earlier value. The field must be
   * reachable from this package.
   */
  public static void injectDeviceDetailRepository(
      DeviceDetailServiceImpl instance, DeviceDetailRepository deviceDetailRepository) {
    instance.deviceDetailRepository = deviceDetailRepository;
  }
}
