/*
 * Creates DepartmentServiceImpl objects. get calls the no-argument constructor, then sets the
 * repository through DepartmentServiceImpl_MembersInjector using one value from the held provider.
 * Every get call returns a new service object.
 */
package com.obnenia.weidai.service.impl;

import com.obnenia.weidai.data.respository.DepartmentRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DepartmentServiceImpl_Factory implements Factory<DepartmentServiceImpl> {
  private final Provider<DepartmentRepository> departmentRepositoryProvider;

  public DepartmentServiceImpl_Factory(
      Provider<DepartmentRepository> departmentRepositoryProvider) {
    this.departmentRepositoryProvider = departmentRepositoryProvider;
  }

  @Override
  public DepartmentServiceImpl get() {
    // The repository is set only after construction, so the constructor cannot rely on it.
    DepartmentServiceImpl instance = new DepartmentServiceImpl();
    DepartmentServiceImpl_MembersInjector.injectDepartmentRepository(
        instance, departmentRepositoryProvider.get());
    return instance;
  }

  public static DepartmentServiceImpl_Factory create(
      Provider<DepartmentRepository> departmentRepositoryProvider) {
    return new DepartmentServiceImpl_Factory(departmentRepositoryProvider);
  }

  /**
   * Returns an instance whose repository is still unset.
   */
  public static DepartmentServiceImpl newDepartmentServiceImpl() {
    return new DepartmentServiceImpl();
  }
}
