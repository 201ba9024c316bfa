/*
 * Supplies AccurateCarRepository objects to Dagger: create() always returns the one shared
 * factory, while every get() builds a new repository.
 */
package com.obnenia.weidai.data.respository;

import dagger.internal.Factory;

public final class AccurateCarRepository_Factory implements Factory<AccurateCarRepository> {
  private static final AccurateCarRepository_Factory INSTANCE = new AccurateCarRepository_Factory();

  @Override
  public AccurateCarRepository get() {  
      return new AccurateCarRepository();
  }
  public static AccurateCarRepository_Factory create() {  
      return INSTANCE ;
  }
}
