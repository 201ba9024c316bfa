/*
 * Injects an already constructed DepartmentPresenter. injectMembers takes one value from each
 * stored provider per call and writes the lifecycle provider and context into the base presenter
 * fields through BasePresenter_MembersInjector. It then writes the DepartmentService field through
 * injectDepartmentService, the same static setter DepartmentPresenter_Factory calls after
 * construction.
 */
package com.obnenia.weidai.presenter;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.obnenia.weidai.base.presenter.BasePresenter_MembersInjector;
import com.obnenia.weidai.service.DepartmentService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DepartmentPresenter_MembersInjector
    implements MembersInjector<DepartmentPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<DepartmentService> departmentServiceProvider;

  public DepartmentPresenter_MembersInjector(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<DepartmentService> departmentServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.departmentServiceProvider = departmentServiceProvider;
  }

  public static MembersInjector<DepartmentPresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<DepartmentService> departmentServiceProvider) {
    return new DepartmentPresenter_MembersInjector(
        lifecycleProvider, contextProvider, departmentServiceProvider);
  }

  /**
   * Repeated calls re-query the providers and overwrite the presenter's current values.
   */
  @Override
  public void injectMembers(DepartmentPresenter instance) {
    // Base fields go first, then the service field, the same order the factory follows.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    injectDepartmentService(instance, departmentServiceProvider.get());
  }

  public static void injectDepartmentService(
      DepartmentPresenter instance, DepartmentService departmentService) {
    // Needs the field visible to this package; a null service is stored unchanged.
    instance.departmentService = departmentService;
  }
}
