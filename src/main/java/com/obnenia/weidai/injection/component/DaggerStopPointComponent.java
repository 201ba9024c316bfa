/*
 * Equips StopPointActivity with a StopPointPresenter and the parent ActivityComponent,
 * constructing the presenter's dependencies anew on each injection. The Builder's build() requires
 * the ActivityComponent, defaults the StopPointModule, and passes both to the constructor for
 * initialize to copy. Injecting walks getStopPointPresenter, which after setting the base
 * lifecycle provider and context calls getStopPointService, which in turn builds a
 * StopPointServiceImpl carrying a fresh StopPointRepository and lets the module turn it into the
 * StopPointService.
 */
package com.obnenia.weidai.injection.component;

import com.obnenia.weidai.base.injection.component.ActivityComponent;
import com.obnenia.weidai.base.presenter.BasePresenter_MembersInjector;
import com.obnenia.weidai.base.ui.activity.BaseMvpActivity_MembersInjector;
import com.obnenia.weidai.data.respository.StopPointRepository;
import com.obnenia.weidai.injection.module.StopPointModule;
import com.obnenia.weidai.injection.module.StopPointModule_ProviderStopPointServiceFactory;
import com.obnenia.weidai.presenter.StopPointPresenter;
import com.obnenia.weidai.presenter.StopPointPresenter_Factory;
import com.obnenia.weidai.presenter.StopPointPresenter_MembersInjector;
import com.obnenia.weidai.service.StopPointService;
import com.obnenia.weidai.service.impl.StopPointServiceImpl;
import com.obnenia.weidai.service.impl.StopPointServiceImpl_Factory;
import com.obnenia.weidai.service.impl.StopPointServiceImpl_MembersInjector;
import com.obnenia.weidai.ui.activity.StopPointActivity;

import dagger.internal.Preconditions;

public final class DaggerStopPointComponent implements StopPointComponent {
  private StopPointModule stopPointModule;

  /**
   * Supplies the lifecycle provider and context each presenter needs, both null-checked on use,
   * and is injected into the activity.
   */
  private ActivityComponent activityComponent;

  private DaggerStopPointComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private StopPointServiceImpl getStopPointServiceImpl() {
    return injectStopPointServiceImpl(StopPointServiceImpl_Factory.newStopPointServiceImpl());
  }

  private StopPointService getStopPointService() {
    // The module's provider method receives both the module and a new implementation; nothing is
    // memoized, so each call starts a new chain.
    return StopPointModule_ProviderStopPointServiceFactory.proxyProviderStopPointService(
        stopPointModule, getStopPointServiceImpl());
  }

  private StopPointPresenter getStopPointPresenter() {
    return injectStopPointPresenter(StopPointPresenter_Factory.newStopPointPresenter());
  }

  private void initialize(final Builder builder) {

    this.stopPointModule = builder.stopPointModule;
    this.activityComponent = builder.activityComponent;
  }

  @Override
  public void inject(StopPointActivity activity) {
    injectStopPointActivity(activity);
  }

  private StopPointServiceImpl injectStopPointServiceImpl(StopPointServiceImpl instance) {
    // Each service implementation gets its own repository created with new.
    StopPointServiceImpl_MembersInjector.injectStopPointRepository(
        instance, new StopPointRepository());
    return instance;
  }

  private StopPointPresenter injectStopPointPresenter(StopPointPresenter instance) {
    // Both lookups go through Preconditions.checkNotNull, so a null from the ActivityComponent
    // ends injection with a NullPointerException before the StopPointService is requested.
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
    StopPointPresenter_MembersInjector.injectStopPointService(instance, getStopPointService());
    return instance;
  }

  private StopPointActivity injectStopPointActivity(StopPointActivity instance) {
    // The presenter is set before the ActivityComponent; both come from this component, and the
    // presenter is newly built for this call.
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, getStopPointPresenter());
    BaseMvpActivity_MembersInjector.injectMActivityComponent(instance, activityComponent);
    return instance;
  }

  public static final class Builder {
    private StopPointModule stopPointModule;

    private ActivityComponent activityComponent;

    private Builder() {}

    public StopPointComponent build() {
      // Uses a default module if none was given, and throws IllegalStateException naming
      // ActivityComponent if that was never set.
      if (stopPointModule == null) {
        this.stopPointModule = new StopPointModule();
      }
      if (activityComponent == null) {
        throw new IllegalStateException(ActivityComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerStopPointComponent(this);
    }

    public Builder stopPointModule(StopPointModule stopPointModule) {
      // An explicit null throws NullPointerException rather than falling back to the default
      // module.
      this.stopPointModule = Preconditions.checkNotNull(stopPointModule);
      return this;
    }

    public Builder activityComponent(ActivityComponent activityComponent) {
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }
  }
}
