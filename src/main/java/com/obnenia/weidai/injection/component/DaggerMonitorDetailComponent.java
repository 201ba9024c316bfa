/*
 * Supplies MonitorDetailFragment with a presenter through Dagger, building a fresh object chain on
 * every injection. The Builder takes a required ActivityComponent and an optional
 * MonitorDetailModule; build() passes them to the constructor, which copies them into fields. On
 * inject, a new MonitorDetailRepository is placed in a new MonitorDetailServiceImpl, the module
 * converts it into the MonitorDetailService, and a new MonitorDetailPresenter gets the lifecycle
 * provider and context from the ActivityComponent before receiving that service.
 */
package com.obnenia.weidai.injection.component;

import com.obnenia.weidai.base.injection.component.ActivityComponent;
import com.obnenia.weidai.base.presenter.BasePresenter_MembersInjector;
import com.obnenia.weidai.base.ui.fragment.BaseMvpFragment_MembersInjector;
import com.obnenia.weidai.data.respository.MonitorDetailRepository;
import com.obnenia.weidai.injection.module.MonitorDetailModule;
import com.obnenia.weidai.injection.module.MonitorDetailModule_ProviderMonitorDetailServiceFactory;
import com.obnenia.weidai.presenter.MonitorDetailPresenter;
import com.obnenia.weidai.presenter.MonitorDetailPresenter_Factory;
import com.obnenia.weidai.presenter.MonitorDetailPresenter_MembersInjector;
import com.obnenia.weidai.service.MonitorDetailService;
import com.obnenia.weidai.service.impl.MonitorDetailServiceImpl;
import com.obnenia.weidai.service.impl.MonitorDetailServiceImpl_Factory;
import com.obnenia.weidai.service.impl.MonitorDetailServiceImpl_MembersInjector;
import com.obnenia.weidai.ui.fragment.MonitorDetailFragment;

import dagger.internal.Preconditions;

public final class DaggerMonitorDetailComponent implements MonitorDetailComponent {
  /**
   * Never null once build() has run, because build() creates a default module when none was set.
   */
  private MonitorDetailModule monitorDetailModule;

  private ActivityComponent activityComponent;

  private DaggerMonitorDetailComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private MonitorDetailServiceImpl getMonitorDetailServiceImpl() {
    return injectMonitorDetailServiceImpl(MonitorDetailServiceImpl_Factory.newMonitorDetailServiceImpl());
  }

  private MonitorDetailService getMonitorDetailService() {
    // Takes a new implementation on each call, so two fragments injected from this component do
    // not share a service or repository.
    return MonitorDetailModule_ProviderMonitorDetailServiceFactory.proxyProviderMonitorDetailService(
        monitorDetailModule, getMonitorDetailServiceImpl());
  }

  private MonitorDetailPresenter getMonitorDetailPresenter() {
    return injectMonitorDetailPresenter(MonitorDetailPresenter_Factory.newMonitorDetailPresenter());
  }

  private void initialize(final Builder builder) {

    this.monitorDetailModule = builder.monitorDetailModule;
    this.activityComponent = builder.activityComponent;
  }

  @Override
  public void inject(MonitorDetailFragment fragment) {
    injectMonitorDetailFragment(fragment);
  }

  private MonitorDetailServiceImpl injectMonitorDetailServiceImpl(MonitorDetailServiceImpl instance) {
    // The repository is created with new here rather than taken from the ActivityComponent, so
    // each service implementation owns its own instance.
    MonitorDetailServiceImpl_MembersInjector.injectMonDetailRepository(instance, new MonitorDetailRepository());
    return instance;
  }

  private MonitorDetailPresenter injectMonitorDetailPresenter(MonitorDetailPresenter instance) {
    // Base presenter fields come first; a null from lifecycleProvider() or context() throws
    // NullPointerException at this point, before any service object is built.
    BasePresenter_MembersInjector.injectLifecycleProvider(
        instance,
        Preconditions.checkNotNull(
            activityComponent.lifecycleProvider(),
            "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectContext(
        instance,
        Preconditions.checkNotNull(
            activityComponent.context(),
            "Cannot return null from a non-@Nullable component method"));
    MonitorDetailPresenter_MembersInjector.injectMonDetailService(instance, getMonitorDetailService());
    return instance;
  }

  private MonitorDetailFragment injectMonitorDetailFragment(MonitorDetailFragment instance) {
    // The fragment is given only its presenter; no ActivityComponent is injected into it.
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, getMonitorDetailPresenter());
    return instance;
  }

  public static final class Builder {
    private MonitorDetailModule monitorDetailModule;

    private ActivityComponent activityComponent;

    private Builder() {}

    public MonitorDetailComponent build() {
      // Only the ActivityComponent is mandatory: omitting it throws IllegalStateException, while
      // an unset module is filled with new MonitorDetailModule().
      if (monitorDetailModule == null) {
        this.monitorDetailModule = new MonitorDetailModule();
      }
      if (activityComponent == null) {
        throw new IllegalStateException(ActivityComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMonitorDetailComponent(this);
    }

    public Builder monitorDetailModule(MonitorDetailModule monitorDetailModule) {
      // Rejects null immediately, so the default module in build() applies only when this setter
      // is never called.
      this.monitorDetailModule = Preconditions.checkNotNull(monitorDetailModule);
      return this;
    }

    public Builder activityComponent(ActivityComponent activityComponent) {
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }
  }
}
