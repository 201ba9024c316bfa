/*
 * Wires three alarm screens: AlarmFragment, SearchAlarmResultActivity and SingleAlarmActivity.
 * Every inject call builds its own AlarmPresenter, gives it the lifecycle provider and context
 * from the parent ActivityComponent plus an AlarmService, and assigns it to the target. The
 * service comes from AlarmModule, which receives an AlarmServiceImpl holding a new
 * AlarmRepository. The two activities also receive the ActivityComponent; the fragment gets only
 * the presenter. Nothing is cached, so injecting the fragment and an activity gives them separate
 * presenters, services and repositories. The Builder needs an ActivityComponent before build().
 */
package com.obnenia.weidai.injection.component;

import com.obnenia.weidai.base.injection.component.ActivityComponent;
import com.obnenia.weidai.base.presenter.BasePresenter_MembersInjector;
import com.obnenia.weidai.base.ui.activity.BaseMvpActivity_MembersInjector;
import com.obnenia.weidai.base.ui.fragment.BaseMvpFragment_MembersInjector;
import com.obnenia.weidai.data.respository.AlarmRepository;
import com.obnenia.weidai.injection.module.AlarmModule;
import com.obnenia.weidai.injection.module.AlarmModule_ProviderAlarmServiceFactory;
import com.obnenia.weidai.presenter.AlarmPresenter;
import com.obnenia.weidai.presenter.AlarmPresenter_Factory;
import com.obnenia.weidai.presenter.AlarmPresenter_MembersInjector;
import com.obnenia.weidai.service.AlarmService;
import com.obnenia.weidai.service.impl.AlarmServiceImpl;
import com.obnenia.weidai.service.impl.AlarmServiceImpl_Factory;
import com.obnenia.weidai.service.impl.AlarmServiceImpl_MembersInjector;
import com.obnenia.weidai.ui.activity.SearchAlarmResultActivity;
import com.obnenia.weidai.ui.activity.SingleAlarmActivity;
import com.obnenia.weidai.ui.fragment.AlarmFragment;

import dagger.internal.Preconditions;

public final class DaggerAlarmComponent implements AlarmComponent {
  /**
   * Never null after build(): either the Builder's module or a default one.
   */
  private AlarmModule alarmModule;
  /**
   * Parent component shared by all three targets; every presenter draws its lifecycle provider and
   * context from it.
   */
  private ActivityComponent activityComponent;
  private DaggerAlarmComponent(Builder builder) {  
       initialize(builder);
  }
  public static Builder builder() {  
      return new Builder();
  }
  /**
   * Makes a new impl on every call and fills its repository before it reaches the module.
   */
  private AlarmServiceImpl getAlarmServiceImpl() {  
      return injectAlarmServiceImpl(AlarmServiceImpl_Factory.newAlarmServiceImpl());
  }
  /**
   * The module's provider method chooses which AlarmService is exposed. It receives this
   * component's module and a newly built impl.
   */
  private AlarmService getAlarmService() {  
      return AlarmModule_ProviderAlarmServiceFactory.proxyProviderAlarmService(alarmModule, getAlarmServiceImpl());
  }
  /**
   * Builds a new presenter on every call. For example, injecting SingleAlarmActivity twice builds
   * two presenters, two services and two repositories.
   */
  private AlarmPresenter getAlarmPresenter() {  
      return injectAlarmPresenter(AlarmPresenter_Factory.newAlarmPresenter());
  }
  /**
   * Copies the Builder's values; build() has already checked that neither is null.
   */
  private void initialize(final Builder builder) {  
      this.activityComponent = builder.activityComponent;
    this.alarmModule = builder.alarmModule;
  }
  @Override
  public void inject(AlarmFragment fragment) {  
      injectAlarmFragment(fragment);
  }
  @Override
  public void inject(SearchAlarmResultActivity activity) {  
      injectSearchAlarmResultActivity(activity);
  }
  @Override
  public void inject(SingleAlarmActivity activity) {  
      injectSingleAlarmActivity(activity);
  }
  private AlarmServiceImpl injectAlarmServiceImpl(AlarmServiceImpl instance) {  
      // Builds the repository with its constructor rather than through AlarmRepository_Factory;
      // each impl gets its own repository.
      AlarmServiceImpl_MembersInjector.injectAlarmRepository(instance, new AlarmRepository());
    return instance;
  }
  private AlarmPresenter injectAlarmPresenter(AlarmPresenter instance) {  
      // The base presenter fields are set before the service. A parent component that returns null
      // from lifecycleProvider() or context() makes checkNotNull throw with the given message.
      BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(activityComponent.lifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(activityComponent.context(), "Cannot return null from a non-@Nullable component method"));
    AlarmPresenter_MembersInjector.injectAlarmService(instance, getAlarmService());
    return instance;
  }
  private AlarmFragment injectAlarmFragment(AlarmFragment instance) {  
      // Goes through BaseMvpFragment_MembersInjector, which has no component field, so the
      // fragment never receives activityComponent.
      BaseMvpFragment_MembersInjector.injectMPresenter(instance, getAlarmPresenter());
    return instance;
  }
  private SearchAlarmResultActivity injectSearchAlarmResultActivity(SearchAlarmResultActivity instance) {  
      // The presenter is assigned before the ActivityComponent. Both come from this component, so
      // the activity sees the same parent component the presenter was built from.
      BaseMvpActivity_MembersInjector.injectMPresenter(instance, getAlarmPresenter());
    BaseMvpActivity_MembersInjector.injectMActivityComponent(instance, activityComponent);
    return instance;
  }
  private SingleAlarmActivity injectSingleAlarmActivity(SingleAlarmActivity instance) {  
      BaseMvpActivity_MembersInjector.injectMPresenter(instance, getAlarmPresenter());
    BaseMvpActivity_MembersInjector.injectMActivityComponent(instance, activityComponent);
    return instance;
  }
  /**
   * Collects the module and the parent component. Each setter returns the Builder so calls can be
   * chained.
   */
  public static final class Builder {  
      private AlarmModule alarmModule;
    private ActivityComponent activityComponent;
    private Builder() {  
      }
      public AlarmComponent build() {  
      // An unset module is replaced by one made with the no-argument constructor, so callers may
      // skip alarmModule(...).
      if(alarmModule == null) {  
        this.alarmModule = new AlarmModule();
      }
      // ActivityComponent has no default, so calling build() without activityComponent(...) throws
      // IllegalStateException naming that type.
      if(activityComponent == null) {  
        throw new IllegalStateException(ActivityComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerAlarmComponent(this);
    }
          public Builder alarmModule(AlarmModule alarmModule) {  
              // Passing null fails at once instead of falling back to the default module.
              this.alarmModule = Preconditions.checkNotNull(alarmModule);
      return this;
    }
          public Builder activityComponent(ActivityComponent activityComponent) {  
              this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }
  }
}
