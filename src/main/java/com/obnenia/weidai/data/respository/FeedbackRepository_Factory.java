/*
 * Gives Dagger FeedbackRepository objects: create() returns a single shared factory, and each
 * get() call constructs a separate repository.
 */
package com.obnenia.weidai.data.respository;

import dagger.internal.Factory;

public final class FeedbackRepository_Factory implements Factory<FeedbackRepository> {
  private static final FeedbackRepository_Factory INSTANCE = new FeedbackRepository_Factory();

  @Override
  public FeedbackRepository get() {  
      return new FeedbackRepository();
  }
  public static FeedbackRepository_Factory create() {  
      return INSTANCE ;
  }
}
