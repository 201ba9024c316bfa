/*
 * Gives Dagger MonitorRepository objects: create() returns a single shared factory, and each get()
 * call constructs a separate repository.
 */
package com.obnenia.weidai.data.respository;

import dagger.internal.Factory;

public final class MonitorRepository_Factory implements Factory<MonitorRepository> {
  private static final MonitorRepository_Factory INSTANCE = new MonitorRepository_Factory();

  @Override
  public MonitorRepository get() {  
      return new MonitorRepository();
  }
  public static MonitorRepository_Factory create() {  
      return INSTANCE ;
  }
}
