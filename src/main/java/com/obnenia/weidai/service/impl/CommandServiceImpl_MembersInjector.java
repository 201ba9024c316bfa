/*
 * Sets the repository field of an existing CommandServiceImpl. injectMembers fetches one value
 * from the held provider on each call and passes it to the static injectCommandRepository, which
 * the factory also calls directly.
 */
package com.obnenia.weidai.service.impl;

import com.obnenia.weidai.data.respository.CommandRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommandServiceImpl_MembersInjector implements MembersInjector<CommandServiceImpl> {
  private final Provider<CommandRepository> commandRepositoryProvider;

  public CommandServiceImpl_MembersInjector(
      Provider<CommandRepository> commandRepositoryProvider) {
    this.commandRepositoryProvider = commandRepositoryProvider;
  }

  public static MembersInjector<CommandServiceImpl> create(
      Provider<CommandRepository> commandRepositoryProvider) {
    return new CommandServiceImpl_MembersInjector(commandRepositoryProvider);
  }

  @Override
  public void injectMembers(CommandServiceImpl instance) {
    injectCommandRepository(instance, commandRepositoryProvider.get());
  }

  /**
   * Writes the field directly with no null check and replaces any earlier value. The field must be
   * reachable from this package.
   */
  public static void injectCommandRepository(
      CommandServiceImpl instance, CommandRepository commandRepository) {
    instance.commandRepository = commandRepository;
  }
}
