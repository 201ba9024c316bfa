/*
 * Wires the monitor screens, two activities and two fragments, to a freshly built presenter stack
 * through Dagger. Builder collects an ActivityComponent and an optional MonitorModule, and build()
 * hands both to the private constructor, which copies them into fields. Each inject call then
 * builds a chain from the bottom up: a new MonitorRepository goes into a new MonitorServiceImpl,
 * the module turns that into the MonitorService, and a new MonitorPresenter receives the lifecycle
 * provider and context from the ActivityComponent plus that service. Nothing is cached, so every
 * injected screen gets its own presenter, service and repository.
 */
package com.obnenia.weidai.injection.component;

import cb.base.map.ui.activity.BaseMvpMapActivity_MembersInjector;
import cb.base.map.ui.fragment.BaseMvpMapFragment_MembersInjector;

import com.obnenia.weidai.base.injection.component.ActivityComponent;
import com.obnenia.weidai.base.presenter.BasePresenter_MembersInjector;
import com.obnenia.weidai.base.ui.activity.BaseMvpActivity_MembersInjector;
import com.obnenia.weidai.base.ui.fragment.BaseMvpFragment_MembersInjector;
import com.obnenia.weidai.data.respository.MonitorRepository;
import com.obnenia.weidai.injection.module.MonitorModule;
import com.obnenia.weidai.injection.module.MonitorModule_ProvideMonitorServiceFactory;
import com.obnenia.weidai.presenter.MonitorPresenter;
import com.obnenia.weidai.presenter.MonitorPresenter_Factory;
import com.obnenia.weidai.presenter.MonitorPresenter_MembersInjector;
import com.obnenia.weidai.service.MonitorService;
import com.obnenia.weidai.service.impl.MonitorServiceImpl;
import com.obnenia.weidai.service.impl.MonitorServiceImpl_Factory;
import com.obnenia.weidai.service.impl.MonitorServiceImpl_MembersInjector;
import com.obnenia.weidai.ui.activity.FollowActivity;
import com.obnenia.weidai.ui.activity.MonitorActivity;
import com.obnenia.weidai.ui.fragment.MonitorFragment;
import com.obnenia.weidai.ui.fragment.SearchFollowFragment;

import dagger.internal.Preconditions;

public final class DaggerMonitorComponent implements MonitorComponent {
  /**
   * Parent component that supplies the lifecycle provider and context to each presenter and is
   * also handed to both activities; build() refuses to run without it, so it is non-null here.
   */
  private ActivityComponent activityComponent;

  /**
   * Source of the MonitorService binding; build() substitutes new MonitorModule() when none was
   * given.
   */
  private MonitorModule monitorModule;

  private DaggerMonitorComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private MonitorServiceImpl getMonitorServiceImpl() {
    return injectMonitorServiceImpl(MonitorServiceImpl_Factory.newMonitorServiceImpl());
  }

  /**
   * Each call builds a new MonitorServiceImpl with its own MonitorRepository and passes it, with
   * the module, to the module's provide method.
   */
  private MonitorService getMonitorService() {
    return MonitorModule_ProvideMonitorServiceFactory.proxyProvideMonitorService(
        monitorModule, getMonitorServiceImpl());
  }

  /**
   * Called once per inject, so injecting a MonitorActivity and then a MonitorFragment yields two
   * presenters, two service implementations and two repositories; no instance is shared between
   * screens.
   */
  private MonitorPresenter getMonitorPresenter() {
    return injectMonitorPresenter(MonitorPresenter_Factory.newMonitorPresenter());
  }

  private void initialize(final Builder builder) {

    this.activityComponent = builder.activityComponent;
    this.monitorModule = builder.monitorModule;
  }

  @Override
  public void inject(MonitorFragment fragment) {
    injectMonitorFragment(fragment);
  }

  @Override
  public void inject(FollowActivity activity) {
    injectFollowActivity(activity);
  }

  @Override
  public void inject(SearchFollowFragment fragment) {
    injectSearchFollowFragment(fragment);
  }

  @Override
  public void inject(MonitorActivity activity) {
    injectMonitorActivity(activity);
  }

  private MonitorServiceImpl injectMonitorServiceImpl(MonitorServiceImpl instance) {
    MonitorServiceImpl_MembersInjector.injectMonitorRepository(instance, new MonitorRepository());
    return instance;
  }

  /**
   * The ActivityComponent methods are only checked here, so a null lifecycle provider or context
   * fails with a NullPointerException when a screen is injected, not when the component is built.
   */
  private MonitorPresenter injectMonitorPresenter(MonitorPresenter instance) {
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
    MonitorPresenter_MembersInjector.injectMonitorService(instance, getMonitorService());
    return instance;
  }

  /**
   * Both fragments receive only a presenter; only the activities below also get the
   * ActivityComponent.
   */
  private MonitorFragment injectMonitorFragment(MonitorFragment instance) {
    BaseMvpMapFragment_MembersInjector.injectMPresenter(instance, getMonitorPresenter());
    return instance;
  }

  private FollowActivity injectFollowActivity(FollowActivity instance) {
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, getMonitorPresenter());
    BaseMvpActivity_MembersInjector.injectMActivityComponent(instance, activityComponent);
    return instance;
  }

  private SearchFollowFragment injectSearchFollowFragment(SearchFollowFragment instance) {
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, getMonitorPresenter());
    return instance;
  }

  private MonitorActivity injectMonitorActivity(MonitorActivity instance) {
    BaseMvpMapActivity_MembersInjector.injectMPresenter(instance, getMonitorPresenter());
    BaseMvpMapActivity_MembersInjector.injectMActivityComponent(instance, activityComponent);
    return instance;
  }

  public static final class Builder {
    private MonitorModule monitorModule;

    private ActivityComponent activityComponent;

    private Builder() {}

    public MonitorComponent build() {
      // A missing module is replaced with a default one, but a missing ActivityComponent throws
      // IllegalStateException naming that type, since every presenter needs it.
      if (monitorModule == null) {
        this.monitorModule = new MonitorModule();
      }
      if (activityComponent == null) {
        throw new IllegalStateException(ActivityComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMonitorComponent(this);
    }

    public Builder monitorModule(MonitorModule monitorModule) {
      // Passing null fails here with a NullPointerException rather than falling back to the
      // default module in build().
      this.monitorModule = Preconditions.checkNotNull(monitorModule);
      return this;
    }

    public Builder activityComponent(ActivityComponent activityComponent) {
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }
  }
}
