/*
 * Produces DepartmentPresenter objects for the Dagger graph. Each get() builds a new presenter,
 * sets the lifecycle-provider and context fields declared by the base presenter, then sets the
 * DepartmentService field, taking each value from one of the three stored providers. create wraps
 * the constructor; newDepartmentPresenter skips injection and returns the bare presenter.
 */
package com.obnenia.weidai.presenter;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.obnenia.weidai.base.presenter.BasePresenter_MembersInjector;
import com.obnenia.weidai.service.DepartmentService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DepartmentPresenter_Factory implements Factory<DepartmentPresenter> {
  /**
   * Held unresolved; get() calls each of them once per presenter it builds.
   */
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<DepartmentService> departmentServiceProvider;

  public DepartmentPresenter_Factory(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<DepartmentService> departmentServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.departmentServiceProvider = departmentServiceProvider;
  }

  @Override
  public DepartmentPresenter get() {
    DepartmentPresenter instance = new DepartmentPresenter();
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    // Uses the same static setter as DepartmentPresenter_MembersInjector, keeping the field write
    // in one place.
    DepartmentPresenter_MembersInjector.injectDepartmentService(
        instance, departmentServiceProvider.get());
    return instance;
  }

  public static DepartmentPresenter_Factory create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<DepartmentService> departmentServiceProvider) {
    return new DepartmentPresenter_Factory(
        lifecycleProvider, contextProvider, departmentServiceProvider);
  }

  /** Proxies {@link DepartmentPresenter#DepartmentPresenter()}. */
  public static DepartmentPresenter newDepartmentPresenter() {
    // The three injected fields are left unset here.
    return new DepartmentPresenter();
  }
}
