package com.obnenia.weidai.injection.module;

import com.obnenia.weidai.service.CommandService;
import com.obnenia.weidai.service.impl.CommandServiceImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Hands out the CommandService that CommandModule.providerCommandService binds to a CommandServiceImpl; no caching, so each get asks the
 * provider for a new impl.
 */
public final class CommandModule_ProviderCommandServiceFactory implements Factory<CommandService> {
  private final CommandModule module;

  private final Provider<CommandServiceImpl> commandServiceProvider;

  public CommandModule_ProviderCommandServiceFactory(
      CommandModule module, Provider<CommandServiceImpl> commandServiceProvider) {
    this.module = module;
    this.commandServiceProvider = commandServiceProvider;
  }

  @Override
  public CommandService get() {
    return proxyProviderCommandService(module, commandServiceProvider.get());
  }

  public static CommandModule_ProviderCommandServiceFactory create(
      CommandModule module, Provider<CommandServiceImpl> commandServiceProvider) {
    return new CommandModule_ProviderCommandServiceFactory(module, commandServiceProvider);
  }

  /**
   * The module method must not return null; a null result throws NullPointerException here.
   */
  public static CommandService proxyProviderCommandService(
      CommandModule instance, CommandServiceImpl commandService) {
    return Preconditions.checkNotNull(
        instance.providerCommandService(commandService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
