/*
 * Gives Dagger DepartmentRepository objects: create() returns a single shared factory instance,
 * and each get() call constructs a separate repository.
 */
package com.obnenia.weidai.data.respository;

import dagger.internal.Factory;

public final class DepartmentRepository_Factory implements Factory<DepartmentRepository> {
  private static final DepartmentRepository_Factory INSTANCE = new DepartmentRepository_Factory();

  @Override
  public DepartmentRepository get() {  
      return new DepartmentRepository();
  }
  public static DepartmentRepository_Factory create() {  
      return INSTANCE ;
  }
}
