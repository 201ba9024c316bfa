/*
 * Gives Dagger SearchTreeRepository objects: create() returns a single shared factory instance,
 * and each get() call constructs a separate repository.
 */
package com.obnenia.weidai.data.respository;

import dagger.internal.Factory;

public final class SearchTreeRepository_Factory implements Factory<SearchTreeRepository> {
  private static final SearchTreeRepository_Factory INSTANCE = new SearchTreeRepository_Factory();

  @Override
  public SearchTreeRepository get() {  
      return new SearchTreeRepository();
  }
  public static SearchTreeRepository_Factory create() {  
      return INSTANCE ;
  }
}
