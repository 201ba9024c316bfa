/*
 * Fills the injected fields of an already constructed TreePresenter. injectMembers takes one value
 * from each of the three providers. It writes the lifecycle provider and context through the
 * base-class injector, then the TreeService through the static injectTreeService, which
 * TreePresenter_Factory also calls directly.
 */
package com.obnenia.weidai.presenter;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.obnenia.weidai.base.presenter.BasePresenter_MembersInjector;
import com.obnenia.weidai.service.TreeService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TreePresenter_MembersInjector implements MembersInjector<TreePresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<TreeService> treeServiceProvider;

  public TreePresenter_MembersInjector(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<TreeService> treeServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.treeServiceProvider = treeServiceProvider;
  }

  public static MembersInjector<TreePresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<TreeService> treeServiceProvider) {
    return new TreePresenter_MembersInjector(lifecycleProvider, contextProvider, treeServiceProvider);
  }

  @Override
  public void injectMembers(TreePresenter instance) {
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    injectTreeService(instance, treeServiceProvider.get());
  }

  /**
   * Assigns the field directly, so treeService must be visible to this package. There is no null
   * check.
   */
  public static void injectTreeService(TreePresenter instance, TreeService treeService) {
    instance.treeService = treeService;
  }
}
