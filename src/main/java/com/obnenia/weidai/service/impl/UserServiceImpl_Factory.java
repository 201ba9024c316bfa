/*
 * Produces UserServiceImpl instances: get() constructs one with no arguments, then sets its
 * repository field to a UserRepository from the provider through UserServiceImpl_MembersInjector.
 */
package com.obnenia.weidai.service.impl;

import com.obnenia.weidai.data.respository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserServiceImpl_Factory implements Factory<UserServiceImpl> {
  private final Provider<UserRepository> repositoryProvider;

  public UserServiceImpl_Factory(Provider<UserRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UserServiceImpl get() {
    UserServiceImpl instance = newUserServiceImpl();
    UserServiceImpl_MembersInjector.injectRepository(instance, repositoryProvider.get());
    return instance;
  }

  public static UserServiceImpl_Factory create(Provider<UserRepository> repositoryProvider) {
    return new UserServiceImpl_Factory(repositoryProvider);
  }

  /**
   * Returns an instance whose repository has not been set by this code.
   */
  public static UserServiceImpl newUserServiceImpl() {
    return new UserServiceImpl();
  }
}
