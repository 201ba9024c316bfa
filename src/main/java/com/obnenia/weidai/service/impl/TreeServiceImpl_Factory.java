/*
 * Supplies TreeServiceImpl objects: get() constructs one, then sets its treeRepository field
 * through TreeServiceImpl_MembersInjector using a value from the provider, so callers receive an
 * instance with its repository set.
 */
package com.obnenia.weidai.service.impl;

import com.obnenia.weidai.data.respository.TreeRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TreeServiceImpl_Factory implements Factory<TreeServiceImpl> {
  private final Provider<TreeRepository> treeRepositoryProvider;

  public TreeServiceImpl_Factory(Provider<TreeRepository> treeRepositoryProvider) {
    this.treeRepositoryProvider = treeRepositoryProvider;
  }

  @Override
  public TreeServiceImpl get() {
    TreeServiceImpl instance = newTreeServiceImpl();
    TreeServiceImpl_MembersInjector.injectTreeRepository(instance, treeRepositoryProvider.get());
    return instance;
  }

  public static TreeServiceImpl_Factory create(Provider<TreeRepository> treeRepositoryProvider) {
    return new TreeServiceImpl_Factory(treeRepositoryProvider);
  }

  /**
   * No injection happens here; an instance from this method has no repository until one is set.
   */
  public static TreeServiceImpl newTreeServiceImpl() {
    return new TreeServiceImpl();
  }
}
