/*
 * Supplies OverviewRepository objects to Dagger: create() always returns the one shared factory,
 * while every get() builds a new repository.
 */
package com.obnenia.weidai.data.respository;

import dagger.internal.Factory;

public final class OverviewRepository_Factory implements Factory<OverviewRepository> {
  private static final OverviewRepository_Factory INSTANCE = new OverviewRepository_Factory();

  @Override
  public OverviewRepository get() {  
      return new OverviewRepository();
  }
  public static OverviewRepository_Factory create() {  
      return INSTANCE ;
  }
}
