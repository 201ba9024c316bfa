/*
 * Assigns a SearchTreeRepository to the searchTreeRepository field of an already built
 * SearchTreeServiceImpl; injectMembers takes the value from the provider, while the static
 * injectSearchTreeRepository lets the factory pass in a value it fetched itself.
 */
package com.obnenia.weidai.service.impl;

import com.obnenia.weidai.data.respository.SearchTreeRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchTreeServiceImpl_MembersInjector implements MembersInjector<SearchTreeServiceImpl> {
  private final Provider<SearchTreeRepository> searchTreeRepositoryProvider;

  public SearchTreeServiceImpl_MembersInjector(
      Provider<SearchTreeRepository> searchTreeRepositoryProvider) {
    this.searchTreeRepositoryProvider = searchTreeRepositoryProvider;
  }

  public static MembersInjector<SearchTreeServiceImpl> create(
      Provider<SearchTreeRepository> searchTreeRepositoryProvider) {
    return new SearchTreeServiceImpl_MembersInjector(searchTreeRepositoryProvider);
  }

  @Override
  public void injectMembers(SearchTreeServiceImpl instance) {
    injectSearchTreeRepository(instance, searchTreeRepositoryProvider.get());
  }

  public static void injectSearchTreeRepository(SearchTreeServiceImpl instance,
      SearchTreeRepository searchTreeRepository) {
    // Any value already in the field is replaced; a null repository is stored unchanged, and a
    // null instance throws NullPointerException.
    instance.searchTreeRepository = searchTreeRepository;
  }
}
