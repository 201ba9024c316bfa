/*
 * Completes a CommandPresenter built elsewhere by writing its injected fields. injectMembers reads
 * each stored provider once per call, passes the lifecycle provider and context to
 * BasePresenter_MembersInjector and sets the CommandService field through injectCommandService.
 * CommandPresenter_Factory reuses that static setter, so both routes set the field the same way.
 */
package com.obnenia.weidai.presenter;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.obnenia.weidai.base.presenter.BasePresenter_MembersInjector;
import com.obnenia.weidai.service.CommandService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommandPresenter_MembersInjector implements MembersInjector<CommandPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<CommandService> commandServiceProvider;

  public CommandPresenter_MembersInjector(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<CommandService> commandServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.commandServiceProvider = commandServiceProvider;
  }

  /**
   * Static form of the constructor; it stores the providers without calling them.
   */
  public static MembersInjector<CommandPresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<CommandService> commandServiceProvider) {
    return new CommandPresenter_MembersInjector(
        lifecycleProvider, contextProvider, commandServiceProvider);
  }

  @Override
  public void injectMembers(CommandPresenter instance) {
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    injectCommandService(instance, commandServiceProvider.get());
  }

  public static void injectCommandService(
      CommandPresenter instance, CommandService commandService) {
    // Assigns the field directly, so it must not be private to CommandPresenter; no null check is
    // made.
    instance.commandService = commandService;
  }
}
