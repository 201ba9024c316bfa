/*
 * Gives Dagger TrackHistoryRepository objects: create() returns a single shared factory instance,
 * and each get() call constructs a separate repository.
 */
package com.obnenia.weidai.data.respository;

import dagger.internal.Factory;

public final class TrackHistoryRepository_Factory implements Factory<TrackHistoryRepository> {
  private static final TrackHistoryRepository_Factory INSTANCE = new TrackHistoryRepository_Factory();

  @Override
  public TrackHistoryRepository get() {  
      return new TrackHistoryRepository();
  }
  public static TrackHistoryRepository_Factory create() {  
      return INSTANCE ;
  }
}
