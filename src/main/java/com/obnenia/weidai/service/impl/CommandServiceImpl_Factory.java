/*
 * Creates CommandServiceImpl objects. get calls the no-argument constructor, then sets the
 * repository through CommandServiceImpl_MembersInjector using one value from the held provider.
 * Every get call returns a new object.
 */
package com.obnenia.weidai.service.impl;

import com.obnenia.weidai.data.respository.CommandRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommandServiceImpl_Factory implements Factory<CommandServiceImpl> {
  private final Provider<CommandRepository> commandRepositoryProvider;

  public CommandServiceImpl_Factory(Provider<CommandRepository> commandRepositoryProvider) {
    this.commandRepositoryProvider = commandRepositoryProvider;
  }

  @Override
  public CommandServiceImpl get() {
    // The repository is set only after construction, so the constructor cannot rely on it.
    CommandServiceImpl instance = new CommandServiceImpl();
    CommandServiceImpl_MembersInjector.injectCommandRepository(
        instance, commandRepositoryProvider.get());
    return instance;
  }

  public static CommandServiceImpl_Factory create(
      Provider<CommandRepository> commandRepositoryProvider) {
    return new CommandServiceImpl_Factory(commandRepositoryProvider);
  }

  /**
   * Returns an instance whose repository is still unset.
   */
  public static CommandServiceImpl newCommandServiceImpl() {
    return new CommandServiceImpl();
  }
}
