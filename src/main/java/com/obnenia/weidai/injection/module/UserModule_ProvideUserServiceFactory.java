package com.obnenia.weidai.injection.module;

import com.obnenia.weidai.service.UserService;
import com.obnenia.weidai.service.impl.UserServiceImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Hands out the UserService that UserModule.provideUserService binds to a UserServiceImpl; no caching, so each get asks the
 * provider for a new impl.
 */
public final class UserModule_ProvideUserServiceFactory implements Factory<UserService> {
  private final UserModule module;

  private final Provider<UserServiceImpl> userServiceProvider;

  public UserModule_ProvideUserServiceFactory(
      UserModule module, Provider<UserServiceImpl> userServiceProvider) {
    this.module = module;
    this.userServiceProvider = userServiceProvider;
  }

  @Override
  public UserService get() {
    return proxyProvideUserService(module, userServiceProvider.get());
  }

  public static UserModule_ProvideUserServiceFactory create(
      UserModule module, Provider<UserServiceImpl> userServiceProvider) {
    return new UserModule_ProvideUserServiceFactory(module, userServiceProvider);
  }

  /**
   * The module method must not return null; a null result throws NullPointerException here.
   */
  public static UserService proxyProvideUserService(
      UserModule instance, UserServiceImpl userService) {
    return Preconditions.checkNotNull(
        instance.provideUserService(userService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
