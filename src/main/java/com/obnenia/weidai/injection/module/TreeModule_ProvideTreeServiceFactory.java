package com.obnenia.weidai.injection.module;

import com.obnenia.weidai.service.TreeService;
import com.obnenia.weidai.service.impl.TreeServiceImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Hands out the TreeService that TreeModule.provideTreeService binds to a TreeServiceImpl; no caching, so each get asks the
 * provider for a new impl.
 */
public final class TreeModule_ProvideTreeServiceFactory implements Factory<TreeService> {
  private final TreeModule module;

  private final Provider<TreeServiceImpl> treeServiceProvider;

  public TreeModule_ProvideTreeServiceFactory(
      TreeModule module, Provider<TreeServiceImpl> treeServiceProvider) {
    this.module = module;
    this.treeServiceProvider = treeServiceProvider;
  }

  @Override
  public TreeService get() {
    return proxyProvideTreeService(module, treeServiceProvider.get());
  }

  public static TreeModule_ProvideTreeServiceFactory create(
      TreeModule module, Provider<TreeServiceImpl> treeServiceProvider) {
    return new TreeModule_ProvideTreeServiceFactory(module, treeServiceProvider);
  }

  /**
   * The module method must not return null; a null result throws NullPointerException here.
   */
  public static TreeService proxyProvideTreeService(
      TreeModule instance, TreeServiceImpl treeService) {
    return Preconditions.checkNotNull(
        instance.provideTreeService(treeService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
