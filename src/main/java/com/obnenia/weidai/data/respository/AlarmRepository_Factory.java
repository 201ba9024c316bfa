/*
 * Gives Dagger AlarmRepository objects: create() returns a single shared factory, and each get()
 * call constructs a separate repository.
 */
package com.obnenia.weidai.data.respository;

import dagger.internal.Factory;

public final class AlarmRepository_Factory implements Factory<AlarmRepository> {
  private static final AlarmRepository_Factory INSTANCE = new AlarmRepository_Factory();

  @Override
  public AlarmRepository get() {  
      return new AlarmRepository();
  }
  public static AlarmRepository_Factory create() {  
      return INSTANCE ;
  }
}
