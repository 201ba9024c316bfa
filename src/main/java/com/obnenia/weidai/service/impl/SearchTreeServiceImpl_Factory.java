/*
 * Produces SearchTreeServiceImpl objects with their searchTreeRepository already set: get() builds
 * an instance with the no-argument constructor, then injects a repository taken from the provider.
 */
package com.obnenia.weidai.service.impl;

import com.obnenia.weidai.data.respository.SearchTreeRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchTreeServiceImpl_Factory implements Factory<SearchTreeServiceImpl> {
  private final Provider<SearchTreeRepository> searchTreeRepositoryProvider;

  public SearchTreeServiceImpl_Factory(
      Provider<SearchTreeRepository> searchTreeRepositoryProvider) {
    this.searchTreeRepositoryProvider = searchTreeRepositoryProvider;
  }

  @Override
  public SearchTreeServiceImpl get() {
    SearchTreeServiceImpl instance = newSearchTreeServiceImpl();
    // The provider is queried on every get(), so two instances share a repository only if the
    // provider returns the same one.
    SearchTreeServiceImpl_MembersInjector.injectSearchTreeRepository(instance, searchTreeRepositoryProvider.get());
    return instance;
  }

  public static SearchTreeServiceImpl_Factory create(
      Provider<SearchTreeRepository> searchTreeRepositoryProvider) {
    return new SearchTreeServiceImpl_Factory(searchTreeRepositoryProvider);
  }

  public static SearchTreeServiceImpl newSearchTreeServiceImpl() {
    return new SearchTreeServiceImpl();
  }
}
