/*
 * Supplies injected SearchTreePresenter objects. get constructs a new presenter and sets the
 * lifecycle provider and context through BasePresenter_MembersInjector. It then sets the search
 * tree service through SearchTreePresenter_MembersInjector's static setter. The providers are
 * captured at construction and queried only when get runs. create is a static wrapper for the
 * constructor, and newSearchTreePresenter yields a presenter with no fields set.
 */
package com.obnenia.weidai.presenter;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.obnenia.weidai.base.presenter.BasePresenter_MembersInjector;
import com.obnenia.weidai.service.SearchTreeService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchTreePresenter_Factory implements Factory<SearchTreePresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<SearchTreeService> searchTreeServiceProvider;

  public SearchTreePresenter_Factory(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<SearchTreeService> searchTreeServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.searchTreeServiceProvider = searchTreeServiceProvider;
  }

  @Override
  public SearchTreePresenter get() {
    // A new instance is made per call, and the factory does not cache it.
    SearchTreePresenter instance = new SearchTreePresenter();
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    // Delegates to the injector's static method, so the field write exists in one place for both
    // creation routes.
    SearchTreePresenter_MembersInjector.injectSearchTreeService(
        instance, searchTreeServiceProvider.get());
    return instance;
  }

  public static SearchTreePresenter_Factory create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<SearchTreeService> searchTreeServiceProvider) {
    return new SearchTreePresenter_Factory(
        lifecycleProvider, contextProvider, searchTreeServiceProvider);
  }

  public static SearchTreePresenter newSearchTreePresenter() {
    // No dependencies are injected into the returned presenter.
    return new SearchTreePresenter();
  }
}
