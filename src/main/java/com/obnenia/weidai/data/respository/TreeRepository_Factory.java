/*
 * Supplies TreeRepository objects to Dagger: create() always returns the one shared factory, while
 * every get() builds a new repository.
 */
package com.obnenia.weidai.data.respository;

import dagger.internal.Factory;

public final class TreeRepository_Factory implements Factory<TreeRepository> {
  private static final TreeRepository_Factory INSTANCE = new TreeRepository_Factory();

  @Override
  public TreeRepository get() {  
      return new TreeRepository();
  }
  public static TreeRepository_Factory create() {  
      return INSTANCE ;
  }
}
