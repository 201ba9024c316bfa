/*
 * Sets the repository field of an existing DepartmentServiceImpl. injectMembers fetches one value
 * from the held provider on each call and passes it to the static injectDepartmentRepository,
 * which the factory also calls directly.
 */
package com.obnenia.weidai.service.impl;

import com.obnenia.weidai.data.respository.DepartmentRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DepartmentServiceImpl_MembersInjector implements MembersInjector<DepartmentServiceImpl> {
  private final Provider<DepartmentRepository> departmentRepositoryProvider;

  public DepartmentServiceImpl_MembersInjector(
      Provider<DepartmentRepository> departmentRepositoryProvider) {
    this.departmentRepositoryProvider = departmentRepositoryProvider;
  }

  public static MembersInjector<DepartmentServiceImpl> create(
      Provider<DepartmentRepository> departmentRepositoryProvider) {
    return new DepartmentServiceImpl_MembersInjector(departmentRepositoryProvider);
  }

  @Override
  public void injectMembers(DepartmentServiceImpl instance) {
    injectDepartmentRepository(instance, departmentRepositoryProvider.get());
  }

  /**
   * Writes the field directly with no null check and replaces any earlier value. The field must be
   * reachable from this package.
   */
  public static void injectDepartmentRepository(
      DepartmentServiceImpl instance, DepartmentRepository departmentRepository) {
    instance.departmentRepository = departmentRepository;
  }
}
