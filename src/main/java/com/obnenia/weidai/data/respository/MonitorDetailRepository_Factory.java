/*
 * Supplies MonitorDetailRepository objects to Dagger: create() always returns the one shared
 * factory, while every get() builds a new repository.
 */
package com.obnenia.weidai.data.respository;

import dagger.internal.Factory;

public final class MonitorDetailRepository_Factory implements Factory<MonitorDetailRepository> {
  private static final MonitorDetailRepository_Factory INSTANCE = new MonitorDetailRepository_Factory();

  @Override
  public MonitorDetailRepository get() {  
      return new MonitorDetailRepository();
  }
  public static MonitorDetailRepository_Factory create() {  
      return INSTANCE ;
  }
}
