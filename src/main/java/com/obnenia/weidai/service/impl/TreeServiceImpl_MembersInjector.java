/*
 * Fills the treeRepository field of a TreeServiceImpl the caller has already created, reading the
 * provider on each injectMembers call; TreeServiceImpl_Factory reuses the static setter.
 */
package com.obnenia.weidai.service.impl;

import com.obnenia.weidai.data.respository.TreeRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TreeServiceImpl_MembersInjector implements MembersInjector<TreeServiceImpl> {
  private final Provider<TreeRepository> treeRepositoryProvider;

  public TreeServiceImpl_MembersInjector(Provider<TreeRepository> treeRepositoryProvider) {
    this.treeRepositoryProvider = treeRepositoryProvider;
  }

  public static MembersInjector<TreeServiceImpl> create(
      Provider<TreeRepository> treeRepositoryProvider) {
    return new TreeServiceImpl_MembersInjector(treeRepositoryProvider);
  }

  @Override
  public void injectMembers(TreeServiceImpl instance) {
    injectTreeRepository(instance, treeRepositoryProvider.get());
  }

  public static void injectTreeRepository(TreeServiceImpl instance,
      TreeRepository treeRepository) {
    // Written directly on the instance, so the field must be at least package-visible; a null
    // instance fails with NullPointerException.
    instance.treeRepository = treeRepository;
  }
}
