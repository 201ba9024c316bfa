package com.obnenia.weidai.injection.module;

import com.obnenia.weidai.service.DepartmentService;
import com.obnenia.weidai.service.impl.DepartmentServiceImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Hands out the DepartmentService that DepartmentModule.provideDepartmentService binds to a DepartmentServiceImpl; no caching, so each get asks the
 * provider for a new impl.
 */
public final class DepartmentModule_ProvideDepartmentServiceFactory implements Factory<DepartmentService> {
  private final DepartmentModule module;

  private final Provider<DepartmentServiceImpl> departmentServiceProvider;

  public DepartmentModule_ProvideDepartmentServiceFactory(
      DepartmentModule module, Provider<DepartmentServiceImpl> departmentServiceProvider) {
    this.module = module;
    this.departmentServiceProvider = departmentServiceProvider;
  }

  @Override
  public DepartmentService get() {
    return proxyProvideDepartmentService(module, departmentServiceProvider.get());
  }

  public static DepartmentModule_ProvideDepartmentServiceFactory create(
      DepartmentModule module, Provider<DepartmentServiceImpl> departmentServiceProvider) {
    return new DepartmentModule_ProvideDepartmentServiceFactory(module, departmentServiceProvider);
  }

  /**
   * The module method must not return null; a null result throws NullPointerException here.
   */
  public static DepartmentService proxyProvideDepartmentService(
      DepartmentModule instance, DepartmentServiceImpl departmentService) {
    return Preconditions.checkNotNull(
        instance.provideDepartmentService(departmentService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
