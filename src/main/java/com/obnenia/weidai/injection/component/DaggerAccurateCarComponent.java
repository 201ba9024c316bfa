/*
 * Wires an AccurateCarActivity. inject builds a new AccurateCarPresenter, gives it the lifecycle
 * provider and context from the parent ActivityComponent plus an AccurateCarService, then stores
 * the presenter and the ActivityComponent on the activity. The service comes from
 * AccurateCarModule, which receives an AccurateCarServiceImpl holding a new AccurateCarRepository.
 * Nothing is cached, so each inject call makes a new presenter, service impl and repository. The
 * Builder needs an ActivityComponent before build(); the module is optional.
 */
package com.obnenia.weidai.injection.component;

import cb.base.map.ui.activity.BaseMvpMapActivity_MembersInjector;

import com.obnenia.weidai.base.injection.component.ActivityComponent;
import com.obnenia.weidai.base.presenter.BasePresenter_MembersInjector;
import com.obnenia.weidai.data.respository.AccurateCarRepository;
import com.obnenia.weidai.injection.module.AccurateCarModule;
import com.obnenia.weidai.injection.module.AccurateCarModule_ProviderAccurateCarServiceFactory;
import com.obnenia.weidai.presenter.AccurateCarPresenter;
import com.obnenia.weidai.presenter.AccurateCarPresenter_Factory;
import com.obnenia.weidai.presenter.AccurateCarPresenter_MembersInjector;
import com.obnenia.weidai.service.AccurateCarService;
import com.obnenia.weidai.service.impl.AccurateCarServiceImpl;
import com.obnenia.weidai.service.impl.AccurateCarServiceImpl_Factory;
import com.obnenia.weidai.service.impl.AccurateCarServiceImpl_MembersInjector;
import com.obnenia.weidai.ui.activity.AccurateCarActivity;

import dagger.internal.Preconditions;

public final class DaggerAccurateCarComponent implements AccurateCarComponent {
  /**
   * Never null after build(): either the Builder's module or a default one.
   */
  private AccurateCarModule accurateCarModule;
  /**
   * Parent component that supplies the lifecycle provider and context; it is also stored on the
   * activity.
   */
  private ActivityComponent activityComponent;
  private DaggerAccurateCarComponent(Builder builder) {  
       initialize(builder);
  }
  public static Builder builder() {  
      return new Builder();
  }
  /**
   * Makes a new impl on every call and fills its repository before the module sees it.
   */
  private AccurateCarServiceImpl getAccurateCarServiceImpl() {  
      return injectAccurateCarServiceImpl(AccurateCarServiceImpl_Factory.newAccurateCarServiceImpl());
  }
  /**
   * The module's provider method chooses which AccurateCarService is exposed. It receives the
   * module held by this component and a newly built impl.
   */
  private AccurateCarService getAccurateCarService() {  
      return AccurateCarModule_ProviderAccurateCarServiceFactory.proxyProviderAccurateCarService(accurateCarModule, getAccurateCarServiceImpl());
  }
  /**
   * Builds a new presenter on every call, so repeated injections never share one.
   */
  private AccurateCarPresenter getAccurateCarPresenter() {  
      return injectAccurateCarPresenter(AccurateCarPresenter_Factory.newAccurateCarPresenter());
  }
  /**
   * Copies the Builder's values; build() has already made sure neither is null.
   */
  private void initialize(final Builder builder) {  
      this.activityComponent = builder.activityComponent;
    this.accurateCarModule = builder.accurateCarModule;
  }
  @Override
  public void inject(AccurateCarActivity activity) {  
      injectAccurateCarActivity(activity);
  }
  private AccurateCarServiceImpl injectAccurateCarServiceImpl(AccurateCarServiceImpl instance) {  
      // Builds the repository with its constructor rather than through
      // AccurateCarRepository_Factory; each impl gets its own repository.
      AccurateCarServiceImpl_MembersInjector.injectAccurateCarRepository(instance, new AccurateCarRepository());
    return instance;
  }
  private AccurateCarPresenter injectAccurateCarPresenter(AccurateCarPresenter instance) {  
      // The base presenter fields are set before the service. A parent component that returns null
      // from lifecycleProvider() or context() makes checkNotNull throw here with the given
      // message.
      BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(activityComponent.lifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(activityComponent.context(), "Cannot return null from a non-@Nullable component method"));
    AccurateCarPresenter_MembersInjector.injectAccurateCarService(instance, getAccurateCarService());
    return instance;
  }
  private AccurateCarActivity injectAccurateCarActivity(AccurateCarActivity instance) {  
      // Uses the map activity injector, not BaseMvpActivity_MembersInjector. The presenter is
      // fully built before it is assigned.
      BaseMvpMapActivity_MembersInjector.injectMPresenter(instance, getAccurateCarPresenter());
    BaseMvpMapActivity_MembersInjector.injectMActivityComponent(instance, activityComponent);
    return instance;
  }
  /**
   * Collects the module and the parent component. Each setter returns the Builder so calls can be
   * chained.
   */
  public static final class Builder {  
      private AccurateCarModule accurateCarModule;
    private ActivityComponent activityComponent;
    private Builder() {  
      }
      public AccurateCarComponent build() {  
      // An unset module is replaced by one made with the no-argument constructor, so callers may
      // skip accurateCarModule(...).
      if(accurateCarModule == null) {  
        this.accurateCarModule = new AccurateCarModule();
      }
      // ActivityComponent has no default, so calling build() without activityComponent(...) throws
      // IllegalStateException naming that type.
      if(activityComponent == null) {  
        throw new IllegalStateException(ActivityComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerAccurateCarComponent(this);
    }
          public Builder accurateCarModule(AccurateCarModule accurateCarModule) {  
              // Passing null fails at once instead of falling back to the default module.
              this.accurateCarModule = Preconditions.checkNotNull(accurateCarModule);
      return this;
    }
          public Builder activityComponent(ActivityComponent activityComponent) {  
              this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }
  }
}
