/*
 * Supplies DeviceDetailRepository objects to Dagger: create() always returns the one shared
 * factory, while every get() builds a new repository.
 */
package com.obnenia.weidai.data.respository;

import dagger.internal.Factory;

public final class DeviceDetailRepository_Factory implements Factory<DeviceDetailRepository> {
  private static final DeviceDetailRepository_Factory INSTANCE = new DeviceDetailRepository_Factory();

  @Override
  public DeviceDetailRepository get() {  
      return new DeviceDetailRepository();
  }
  public static DeviceDetailRepository_Factory create() {  
      return INSTANCE ;
  }
}
