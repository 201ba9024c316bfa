/*
 * Creates CommandPresenter objects for the Dagger graph. Every get() call makes a new presenter
 * and fills its base lifecycle-provider and context fields, then its CommandService field, with
 * values drawn from the three providers kept by the factory. create mirrors the constructor, while
 * newCommandPresenter hands back a presenter whose injected fields are still unset.
 */
package com.obnenia.weidai.presenter;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.obnenia.weidai.base.presenter.BasePresenter_MembersInjector;
import com.obnenia.weidai.service.CommandService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommandPresenter_Factory implements Factory<CommandPresenter> {
  /**
   * None of the providers is resolved until get() runs, and each is resolved again on every call.
   */
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<CommandService> commandServiceProvider;

  public CommandPresenter_Factory(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<CommandService> commandServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.commandServiceProvider = commandServiceProvider;
  }

  @Override
  public CommandPresenter get() {
    CommandPresenter instance = new CommandPresenter();
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    // The service comes last, after the base fields, as in
    // CommandPresenter_MembersInjector.injectMembers.
    CommandPresenter_MembersInjector.injectCommandService(instance, commandServiceProvider.get());
    return instance;
  }

  public static CommandPresenter_Factory create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<CommandService> commandServiceProvider) {
    return new CommandPresenter_Factory(lifecycleProvider, contextProvider, commandServiceProvider);
  }

  /** Proxies {@link CommandPresenter#CommandPresenter()}. */
  public static CommandPresenter newCommandPresenter() {
    return new CommandPresenter();
  }
}
