/*
 * Injects a UserRepository into the repository field of an existing UserServiceImpl; injectMembers
 * reads the provider and delegates to the static injectRepository, which the factory also calls.
 */
package com.obnenia.weidai.service.impl;

import com.obnenia.weidai.data.respository.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserServiceImpl_MembersInjector implements MembersInjector<UserServiceImpl> {
  private final Provider<UserRepository> repositoryProvider;

  public UserServiceImpl_MembersInjector(Provider<UserRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<UserServiceImpl> create(
      Provider<UserRepository> repositoryProvider) {
    return new UserServiceImpl_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(UserServiceImpl instance) {
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(UserServiceImpl instance, UserRepository repository) {
    // A field write from the same package, so the field cannot be private; a null instance throws
    // NullPointerException.
    instance.repository = repository;
  }
}
