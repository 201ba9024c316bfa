/*
 * Sets the upDeviceRepository field of an UpDeviceServiceImpl after it has been built;
 * injectMembers gets the value from the provider and calls the static injectUpDeviceRepository,
 * which UpDeviceServiceImpl_Factory also uses directly.
 */
package com.obnenia.weidai.service.impl;

import com.obnenia.weidai.data.respository.UpDeviceRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpDeviceServiceImpl_MembersInjector implements MembersInjector<UpDeviceServiceImpl> {
  private final Provider<UpDeviceRepository> upDeviceRepositoryProvider;

  public UpDeviceServiceImpl_MembersInjector(
      Provider<UpDeviceRepository> upDeviceRepositoryProvider) {
    this.upDeviceRepositoryProvider = upDeviceRepositoryProvider;
  }

  public static MembersInjector<UpDeviceServiceImpl> create(
      Provider<UpDeviceRepository> upDeviceRepositoryProvider) {
    return new UpDeviceServiceImpl_MembersInjector(upDeviceRepositoryProvider);
  }

  @Override
  public void injectMembers(UpDeviceServiceImpl instance) {
    injectUpDeviceRepository(instance, upDeviceRepositoryProvider.get());
  }

  public static void injectUpDeviceRepository(UpDeviceServiceImpl instance,
      UpDeviceRepository upDeviceRepository) {
    // Overwrites any previous value without checks; a null repository is kept, and a null instance
    // raises NullPointerException.
    instance.upDeviceRepository = upDeviceRepository;
  }
}
