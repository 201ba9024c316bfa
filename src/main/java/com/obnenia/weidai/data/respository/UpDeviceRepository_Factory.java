/*
 * Gives Dagger UpDeviceRepository objects: create() returns a single shared factory, and each
 * get() call constructs a separate repository.
 */
package com.obnenia.weidai.data.respository;

import dagger.internal.Factory;

public final class UpDeviceRepository_Factory implements Factory<UpDeviceRepository> {
  private static final UpDeviceRepository_Factory INSTANCE = new UpDeviceRepository_Factory();

  @Override
  public UpDeviceRepository get() {  
      return new UpDeviceRepository();
  }
  public static UpDeviceRepository_Factory create() {  
      return INSTANCE ;
  }
}
