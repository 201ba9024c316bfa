/*
 * Builds wired TreePresenter objects: get constructs one, sets its lifecycle provider and context
 * through BasePresenter_MembersInjector, then its TreeService through
 * TreePresenter_MembersInjector. Each get call asks every held provider once and returns a new
 * presenter.
 */
package com.obnenia.weidai.presenter;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.obnenia.weidai.base.presenter.BasePresenter_MembersInjector;
import com.obnenia.weidai.service.TreeService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TreePresenter_Factory implements Factory<TreePresenter> {
  /**
   * The providers are kept unresolved, and no value is fetched until get runs.
   */
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<TreeService> treeServiceProvider;

  public TreePresenter_Factory(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<TreeService> treeServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.treeServiceProvider = treeServiceProvider;
  }

  @Override
  public TreePresenter get() {
    TreePresenter instance = new TreePresenter();
    // The base-class fields are filled before the subclass field. There is no null check, so
    // whatever a provider returns is stored as it is.
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    TreePresenter_MembersInjector.injectTreeService(instance, treeServiceProvider.get());
    return instance;
  }

  public static TreePresenter_Factory create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<TreeService> treeServiceProvider) {
    return new TreePresenter_Factory(lifecycleProvider, contextProvider, treeServiceProvider);
  }

  /**
   * Returns a presenter with no fields set, so it must be injected before use.
   */
  public static TreePresenter newTreePresenter() {
    return new TreePresenter();
  }
}
