/*
 * Injects DeviceDetailActivity with a newly built DeviceDetailPresenter and with the parent
 * ActivityComponent itself. The presenter gets its lifecycle provider and context from that
 * parent. It gets a DeviceDetailService from the DeviceDetailModule provider method, which is fed
 * a DeviceDetailServiceImpl with a new DeviceDetailRepository. The Builder requires the parent
 * component and creates a default module if none is set.
 */
package com.obnenia.weidai.injection.component;

import com.obnenia.weidai.base.injection.component.ActivityComponent;
import com.obnenia.weidai.base.presenter.BasePresenter_MembersInjector;
import com.obnenia.weidai.base.ui.activity.BaseMvpActivity_MembersInjector;
import com.obnenia.weidai.data.respository.DeviceDetailRepository;
import com.obnenia.weidai.injection.module.DeviceDetailModule;
import com.obnenia.weidai.injection.module.DeviceDetailModule_ProviderDeviceDetailServiceFactory;
import com.obnenia.weidai.presenter.DeviceDetailPresenter;
import com.obnenia.weidai.presenter.DeviceDetailPresenter_Factory;
import com.obnenia.weidai.presenter.DeviceDetailPresenter_MembersInjector;
import com.obnenia.weidai.service.DeviceDetailService;
import com.obnenia.weidai.service.impl.DeviceDetailServiceImpl;
import com.obnenia.weidai.service.impl.DeviceDetailServiceImpl_Factory;
import com.obnenia.weidai.service.impl.DeviceDetailServiceImpl_MembersInjector;
import com.obnenia.weidai.ui.activity.DeviceDetailActivity;

import dagger.internal.Preconditions;

public final class DaggerDeviceDetailComponent implements DeviceDetailComponent {
  /**
   * Read to fill the presenter fields and also handed to the activity, so the activity ends up
   * holding the same instance the builder received.
   */
  private ActivityComponent activityComponent;

  private DeviceDetailModule deviceDetailModule;

  private DaggerDeviceDetailComponent(Builder builder) {

    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private DeviceDetailServiceImpl getDeviceDetailServiceImpl() {
    return injectDeviceDetailServiceImpl(DeviceDetailServiceImpl_Factory.newDeviceDetailServiceImpl());
  }

  /**
   * Each call returns a service built around a fresh implementation and repository; no instance is
   * kept between calls.
   */
  private DeviceDetailService getDeviceDetailService() {
    return DeviceDetailModule_ProviderDeviceDetailServiceFactory.proxyProviderDeviceDetailService(deviceDetailModule, getDeviceDetailServiceImpl());
  }

  private DeviceDetailPresenter getDeviceDetailPresenter() {
    return injectDeviceDetailPresenter(DeviceDetailPresenter_Factory.newDeviceDetailPresenter());
  }

  private void initialize(final Builder builder) {
    this.activityComponent = builder.activityComponent;
    this.deviceDetailModule = builder.deviceDetailModule;
  }

  @Override
  public void inject(DeviceDetailActivity deviceDetailActivity) {
    injectDeviceDetailActivity(deviceDetailActivity);
  }

  private DeviceDetailServiceImpl injectDeviceDetailServiceImpl(DeviceDetailServiceImpl instance) {
    DeviceDetailServiceImpl_MembersInjector.injectDeviceDetailRepository(instance, new DeviceDetailRepository());
    return instance;
  }

  /**
   * Arguments are evaluated in order: lifecycle provider, then context, then service. A null from
   * either parent method throws a NullPointerException before the service is created.
   */
  private DeviceDetailPresenter injectDeviceDetailPresenter(DeviceDetailPresenter instance) {
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(activityComponent.lifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(activityComponent.context(), "Cannot return null from a non-@Nullable component method"));
    DeviceDetailPresenter_MembersInjector.injectDeviceDetailService(instance, getDeviceDetailService());
    return instance;
  }

  /**
   * Sets the presenter first, then the activity component; both are set through BaseMvpActivity's
   * injector.
   */
  private DeviceDetailActivity injectDeviceDetailActivity(
      DeviceDetailActivity instance) {
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, getDeviceDetailPresenter());
    BaseMvpActivity_MembersInjector.injectMActivityComponent(instance, activityComponent);
    return instance;
  }

  public static final class Builder {
    private ActivityComponent activityComponent;

    private DeviceDetailModule deviceDetailModule;

    private Builder() {
    }

    /**
     * A missing module gets a default. A missing parent component throws IllegalStateException,
     * because both the presenter and the activity read from it.
     */
    public DeviceDetailComponent build() {
      if (this.deviceDetailModule == null) {
        this.deviceDetailModule = new DeviceDetailModule();
      }
      if (this.activityComponent == null) {
        throw new IllegalStateException(ActivityComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerDeviceDetailComponent(this);
    }

    public Builder deviceDetailModule(DeviceDetailModule deviceDetailModule) {
      this.deviceDetailModule = Preconditions.checkNotNull(deviceDetailModule);
      return this;
    }

    /**
     * Null is rejected immediately with a NullPointerException, so build() can only fail on this
     * field when the method was never called.
     */
    public Builder activityComponent(ActivityComponent activityComponent) {
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }
  }
}
