/*
 * Injects OverviewActivity with a newly assembled presenter and with the parent ActivityComponent.
 * Builder gathers the ActivityComponent, which build() requires, and an OverviewModule, which it
 * defaults; the constructor copies both into fields. Each inject creates an OverviewRepository,
 * sets it into a new OverviewServiceImpl, lets the module produce the OverviewService from it, and
 * hands that to a new OverviewPresenter whose lifecycle provider and context come from the
 * ActivityComponent.
 */
package com.obnenia.weidai.injection.component;

import com.obnenia.weidai.base.injection.component.ActivityComponent;
import com.obnenia.weidai.base.presenter.BasePresenter_MembersInjector;
import com.obnenia.weidai.base.ui.activity.BaseMvpActivity_MembersInjector;
import com.obnenia.weidai.data.respository.OverviewRepository;
import com.obnenia.weidai.injection.module.OverviewModule;
import com.obnenia.weidai.injection.module.OverviewModule_ProvideOverviewServiceFactory;
import com.obnenia.weidai.presenter.OverviewPresenter;
import com.obnenia.weidai.presenter.OverviewPresenter_Factory;
import com.obnenia.weidai.presenter.OverviewPresenter_MembersInjector;
import com.obnenia.weidai.service.OverviewService;
import com.obnenia.weidai.service.impl.OverviewServiceImpl;
import com.obnenia.weidai.service.impl.OverviewServiceImpl_Factory;
import com.obnenia.weidai.service.impl.OverviewServiceImpl_MembersInjector;
import com.obnenia.weidai.ui.activity.OverviewActivity;

import dagger.internal.Preconditions;

public final class DaggerOverviewComponent implements OverviewComponent {
  private OverviewModule overviewModule;

  /**
   * Read on every injection for the presenter's lifecycle provider and context, and passed to the
   * activity itself.
   */
  private ActivityComponent activityComponent;

  private DaggerOverviewComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private OverviewServiceImpl getOverviewServiceImpl() {
    return injectOverviewServiceImpl(OverviewServiceImpl_Factory.newOverviewServiceImpl());
  }

  /**
   * Calls getOverviewServiceImpl afresh, so the module receives a newly injected implementation
   * each time the presenter is built.
   */
  private OverviewService getOverviewService() {
    return OverviewModule_ProvideOverviewServiceFactory.proxyProvideOverviewService(
        overviewModule, getOverviewServiceImpl());
  }

  private OverviewPresenter getOverviewPresenter() {
    return injectOverviewPresenter(OverviewPresenter_Factory.newOverviewPresenter());
  }

  private void initialize(final Builder builder) {

    this.overviewModule = builder.overviewModule;
    this.activityComponent = builder.activityComponent;
  }

  @Override
  public void inject(OverviewActivity activity) {
    injectOverviewActivity(activity);
  }

  private OverviewServiceImpl injectOverviewServiceImpl(OverviewServiceImpl instance) {
    // A new repository per implementation; nothing in this component holds onto it between
    // injections.
    OverviewServiceImpl_MembersInjector.injectOverviewRepository(instance, new OverviewRepository());
    return instance;
  }

  private OverviewPresenter injectOverviewPresenter(OverviewPresenter instance) {
    // Runs before the service is built: if the ActivityComponent returns null for
    // lifecycleProvider() or context(), NullPointerException is thrown here and no
    // OverviewServiceImpl or repository is created.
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
    OverviewPresenter_MembersInjector.injectOverviewService(instance, getOverviewService());
    return instance;
  }

  private OverviewActivity injectOverviewActivity(OverviewActivity instance) {
    // The activity receives both its presenter and the same ActivityComponent the presenter drew
    // its context from.
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, getOverviewPresenter());
    BaseMvpActivity_MembersInjector.injectMActivityComponent(instance, activityComponent);
    return instance;
  }

  public static final class Builder {
    private OverviewModule overviewModule;

    private ActivityComponent activityComponent;

    private Builder() {}

    public OverviewComponent build() {
      // An unset module falls back to a default instance; an unset ActivityComponent aborts with
      // IllegalStateException because every presenter depends on it.
      if (overviewModule == null) {
        this.overviewModule = new OverviewModule();
      }
      if (activityComponent == null) {
        throw new IllegalStateException(ActivityComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerOverviewComponent(this);
    }

    public Builder overviewModule(OverviewModule overviewModule) {
      // Null is refused with NullPointerException instead of falling back to the default module.
      this.overviewModule = Preconditions.checkNotNull(overviewModule);
      return this;
    }

    public Builder activityComponent(ActivityComponent activityComponent) {
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }
  }
}
