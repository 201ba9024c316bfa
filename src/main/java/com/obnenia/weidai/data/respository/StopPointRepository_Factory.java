/*
 * Supplies StopPointRepository objects to Dagger: create() always returns the one shared factory,
 * while every get() builds a new repository.
 */
package com.obnenia.weidai.data.respository;

import dagger.internal.Factory;

public final class StopPointRepository_Factory implements Factory<StopPointRepository> {
  private static final StopPointRepository_Factory INSTANCE = new StopPointRepository_Factory();

  @Override
  public StopPointRepository get() {  
      return new StopPointRepository();
  }
  public static StopPointRepository_Factory create() {  
      return INSTANCE ;
  }
}
