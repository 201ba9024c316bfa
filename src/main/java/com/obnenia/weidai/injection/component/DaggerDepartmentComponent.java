/*
 * Supplies the department fragments with presenters. Each fragment injection gets a new
 * DepartmentPresenter built from the parent ActivityComponent's lifecycle provider and context. It
 * also gets a DepartmentService from the DepartmentModule provider method, which is given a
 * DepartmentServiceImpl holding its own new DepartmentRepository. No object is cached between
 * calls. The Builder requires an ActivityComponent and creates a default module when none is
 * passed.
 */
package com.obnenia.weidai.injection.component;

import com.obnenia.weidai.base.injection.component.ActivityComponent;
import com.obnenia.weidai.base.presenter.BasePresenter_MembersInjector;
import com.obnenia.weidai.base.ui.fragment.BaseMvpFragment_MembersInjector;
import com.obnenia.weidai.data.respository.DepartmentRepository;
import com.obnenia.weidai.injection.module.DepartmentModule;
import com.obnenia.weidai.injection.module.DepartmentModule_ProvideDepartmentServiceFactory;
import com.obnenia.weidai.presenter.DepartmentPresenter;
import com.obnenia.weidai.presenter.DepartmentPresenter_Factory;
import com.obnenia.weidai.presenter.DepartmentPresenter_MembersInjector;
import com.obnenia.weidai.service.DepartmentService;
import com.obnenia.weidai.service.impl.DepartmentServiceImpl;
import com.obnenia.weidai.service.impl.DepartmentServiceImpl_Factory;
import com.obnenia.weidai.service.impl.DepartmentServiceImpl_MembersInjector;
import com.obnenia.weidai.ui.activity.DepartmentActivity;
import com.obnenia.weidai.ui.fragment.DepartmentFragment;
import com.obnenia.weidai.ui.fragment.SearchDeptFragment;

import dagger.internal.Preconditions;

public final class DaggerDepartmentComponent implements DepartmentComponent {
  private ActivityComponent activityComponent;

  /**
   * Either supplied through the builder or created by build(), so it is non-null once construction
   * finishes.
   */
  private DepartmentModule departmentModule;

  private DaggerDepartmentComponent(Builder builder) {

    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private DepartmentServiceImpl getDepartmentServiceImpl() {
    return injectDepartmentServiceImpl(DepartmentServiceImpl_Factory.newDepartmentServiceImpl());
  }

  /**
   * Each call builds a new implementation with its own repository and passes it through the
   * module's provider method.
   */
  private DepartmentService getDepartmentService() {
    return DepartmentModule_ProvideDepartmentServiceFactory.proxyProvideDepartmentService(departmentModule, getDepartmentServiceImpl());
  }

  /**
   * Builds a new presenter per call, so SearchDeptFragment and DepartmentFragment never share one,
   * and re-injecting a fragment replaces its presenter.
   */
  private DepartmentPresenter getDepartmentPresenter() {
    return injectDepartmentPresenter(DepartmentPresenter_Factory.newDepartmentPresenter());
  }

  private void initialize(final Builder builder) {
    this.activityComponent = builder.activityComponent;
    this.departmentModule = builder.departmentModule;
  }

  @Override
  public void inject(SearchDeptFragment fragment) {
    injectSearchDeptFragment(fragment);
  }

  @Override
  public void inject(DepartmentFragment fragment) {
    injectDepartmentFragment(fragment);
  }

  /**
   * Sets nothing on the activity, because the method body is empty.
   */
  @Override
  public void inject(DepartmentActivity activity) {
  }

  private DepartmentServiceImpl injectDepartmentServiceImpl(DepartmentServiceImpl instance) {
    DepartmentServiceImpl_MembersInjector.injectDepartmentRepository(instance, new DepartmentRepository());
    return instance;
  }

  /**
   * Sets the base presenter fields before the service. A null lifecycle provider or context from
   * the parent component stops injection with a NullPointerException, and the service is never
   * created.
   */
  private DepartmentPresenter injectDepartmentPresenter(DepartmentPresenter instance) {
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(activityComponent.lifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(activityComponent.context(), "Cannot return null from a non-@Nullable component method"));
    DepartmentPresenter_MembersInjector.injectDepartmentService(instance, getDepartmentService());
    return instance;
  }

  private SearchDeptFragment injectSearchDeptFragment(SearchDeptFragment instance) {
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, getDepartmentPresenter());
    return instance;
  }

  private DepartmentFragment injectDepartmentFragment(DepartmentFragment instance) {
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, getDepartmentPresenter());
    return instance;
  }

  public static final class Builder {
    private ActivityComponent activityComponent;

    private DepartmentModule departmentModule;

    private Builder() {
    }

    /**
     * Fills in a default module, then throws IllegalStateException if activityComponent(...) was
     * never called. The defaulted module stays on the builder for any later build().
     */
    public DepartmentComponent build() {
      if (this.departmentModule == null) {
        this.departmentModule = new DepartmentModule();
      }
      if (this.activityComponent == null) {
        throw new IllegalStateException(ActivityComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerDepartmentComponent(this);
    }

    /**
     * Null is rejected with a NullPointerException; to get the default module, leave this call out
     * instead.
     */
    public Builder departmentModule(DepartmentModule departmentModule) {
      this.departmentModule = Preconditions.checkNotNull(departmentModule);
      return this;
    }

    public Builder activityComponent(ActivityComponent activityComponent) {
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }
  }
}
