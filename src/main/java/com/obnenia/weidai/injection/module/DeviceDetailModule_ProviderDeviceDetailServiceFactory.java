package com.obnenia.weidai.injection.module;

import com.obnenia.weidai.service.DeviceDetailService;
import com.obnenia.weidai.service.impl.DeviceDetailServiceImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Hands out the DeviceDetailService that DeviceDetailModule.providerDeviceDetailService binds to a DeviceDetailServiceImpl; no caching, so each get asks the
 * provider for a new impl.
 */
public final class DeviceDetailModule_ProviderDeviceDetailServiceFactory implements Factory<DeviceDetailService> {
  private final DeviceDetailModule module;

  private final Provider<DeviceDetailServiceImpl> deviceDetailServiceProvider;

  public DeviceDetailModule_ProviderDeviceDetailServiceFactory(
      DeviceDetailModule module, Provider<DeviceDetailServiceImpl> deviceDetailServiceProvider) {
    this.module = module;
    this.deviceDetailServiceProvider = deviceDetailServiceProvider;
  }

  @Override
  public DeviceDetailService get() {
    return proxyProviderDeviceDetailService(module, deviceDetailServiceProvider.get());
  }

  public static DeviceDetailModule_ProviderDeviceDetailServiceFactory create(
      DeviceDetailModule module, Provider<DeviceDetailServiceImpl> deviceDetailServiceProvider) {
    return new DeviceDetailModule_ProviderDeviceDetailServiceFactory(module, deviceDetailServiceProvider);
  }

  /**
   * The module method must not return null; a null result throws NullPointerException here.
   */
  public static DeviceDetailService proxyProviderDeviceDetailService(
      DeviceDetailModule instance, DeviceDetailServiceImpl deviceDetailService) {
    return Preconditions.checkNotNull(
        instance.providerDeviceDetailService(deviceDetailService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
