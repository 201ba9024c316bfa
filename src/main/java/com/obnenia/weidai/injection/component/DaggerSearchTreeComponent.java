/*
 * Prepares SearchTreeResultActivity by building a presenter stack on demand and giving the
 * activity the parent ActivityComponent as well. Builder requires the ActivityComponent and
 * defaults the SearchTreeModule, and the constructor stores both. A call to inject runs
 * getSearchTreePresenter, which creates the presenter, fills its lifecycle provider and context
 * from the ActivityComponent, and then asks getSearchTreeService for a service, itself a new
 * SearchTreeServiceImpl holding a new SearchTreeRepository and passed through the module.
 */
package com.obnenia.weidai.injection.component;

import com.obnenia.weidai.base.injection.component.ActivityComponent;
import com.obnenia.weidai.base.presenter.BasePresenter_MembersInjector;
import com.obnenia.weidai.base.ui.activity.BaseMvpActivity_MembersInjector;
import com.obnenia.weidai.data.respository.SearchTreeRepository;
import com.obnenia.weidai.injection.module.SearchTreeModule;
import com.obnenia.weidai.injection.module.SearchTreeModule_ProviderSearchTreeServiceFactory;
import com.obnenia.weidai.presenter.SearchTreePresenter;
import com.obnenia.weidai.presenter.SearchTreePresenter_Factory;
import com.obnenia.weidai.presenter.SearchTreePresenter_MembersInjector;
import com.obnenia.weidai.service.SearchTreeService;
import com.obnenia.weidai.service.impl.SearchTreeServiceImpl;
import com.obnenia.weidai.service.impl.SearchTreeServiceImpl_Factory;
import com.obnenia.weidai.service.impl.SearchTreeServiceImpl_MembersInjector;
import com.obnenia.weidai.ui.activity.SearchTreeResultActivity;

import dagger.internal.Preconditions;

public final class DaggerSearchTreeComponent implements SearchTreeComponent {
  /**
   * Passed to the module's provider method each time a service is needed; build() guarantees it is
   * non-null.
   */
  private SearchTreeModule searchTreeModule;

  private ActivityComponent activityComponent;

  private DaggerSearchTreeComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Returns an implementation whose repository is already set, so the module never sees a
   * half-initialised object.
   */
  private SearchTreeServiceImpl getSearchTreeServiceImpl() {
    return injectSearchTreeServiceImpl(SearchTreeServiceImpl_Factory.newSearchTreeServiceImpl());
  }

  private SearchTreeService getSearchTreeService() {
    return SearchTreeModule_ProviderSearchTreeServiceFactory.proxyProviderSearchTreeService(
        searchTreeModule, getSearchTreeServiceImpl());
  }

  private SearchTreePresenter getSearchTreePresenter() {
    // A new presenter per call: repeated injections never reuse one, nor its service or
    // repository.
    return injectSearchTreePresenter(SearchTreePresenter_Factory.newSearchTreePresenter());
  }

  private void initialize(final Builder builder) {

    this.searchTreeModule = builder.searchTreeModule;
    this.activityComponent = builder.activityComponent;
  }

  @Override
  public void inject(SearchTreeResultActivity activity) {
    injectSearchTreeResultActivity(activity);
  }

  private SearchTreeServiceImpl injectSearchTreeServiceImpl(SearchTreeServiceImpl instance) {
    SearchTreeServiceImpl_MembersInjector.injectSearchTreeRepository(
        instance, new SearchTreeRepository());
    return instance;
  }

  private SearchTreePresenter injectSearchTreePresenter(SearchTreePresenter instance) {
    // The two ActivityComponent lookups are null-checked first, so a NullPointerException here
    // leaves no service chain built.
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
    SearchTreePresenter_MembersInjector.injectSearchTreeService(instance, getSearchTreeService());
    return instance;
  }

  private SearchTreeResultActivity injectSearchTreeResultActivity(
      SearchTreeResultActivity instance) {
    // Builds the whole chain for this activity, then stores the same ActivityComponent the
    // presenter used.
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, getSearchTreePresenter());
    BaseMvpActivity_MembersInjector.injectMActivityComponent(instance, activityComponent);
    return instance;
  }

  public static final class Builder {
    private SearchTreeModule searchTreeModule;

    private ActivityComponent activityComponent;

    private Builder() {}

    public SearchTreeComponent build() {
      // A missing module means new SearchTreeModule() is used; a missing ActivityComponent means
      // IllegalStateException, so no component can exist without one.
      if (searchTreeModule == null) {
        this.searchTreeModule = new SearchTreeModule();
      }
      if (activityComponent == null) {
        throw new IllegalStateException(ActivityComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSearchTreeComponent(this);
    }

    public Builder searchTreeModule(SearchTreeModule searchTreeModule) {
      // Fails fast with NullPointerException on null; only leaving this unset triggers the default
      // in build().
      this.searchTreeModule = Preconditions.checkNotNull(searchTreeModule);
      return this;
    }

    public Builder activityComponent(ActivityComponent activityComponent) {
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }
  }
}
