/*
 * Injects an already constructed SearchTreePresenter. The lifecycle provider and context go in
 * through BasePresenter_MembersInjector, and the search tree service goes in through the static
 * injectSearchTreeService. SearchTreePresenter_Factory calls that same static method, so changing
 * the field affects both paths. Providers are kept from construction and called each time
 * injectMembers runs.
 */
package com.obnenia.weidai.presenter;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.obnenia.weidai.base.presenter.BasePresenter_MembersInjector;
import com.obnenia.weidai.service.SearchTreeService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchTreePresenter_MembersInjector
    implements MembersInjector<SearchTreePresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<SearchTreeService> searchTreeServiceProvider;

  public SearchTreePresenter_MembersInjector(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<SearchTreeService> searchTreeServiceProvider) {
    // Stored without being called, and no dependency is resolved until injection.
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.searchTreeServiceProvider = searchTreeServiceProvider;
  }

  public static MembersInjector<SearchTreePresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<SearchTreeService> searchTreeServiceProvider) {
    return new SearchTreePresenter_MembersInjector(
        lifecycleProvider, contextProvider, searchTreeServiceProvider);
  }

  @Override
  public void injectMembers(SearchTreePresenter instance) {
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    // The provider is asked again per call, so repeated injection may replace the service.
    injectSearchTreeService(instance, searchTreeServiceProvider.get());
  }

  public static void injectSearchTreeService(
      SearchTreePresenter instance, SearchTreeService searchTreeService) {
    // A direct assignment with no null check, which relies on the field being visible in this
    // package.
    instance.searchTreeService = searchTreeService;
  }
}
