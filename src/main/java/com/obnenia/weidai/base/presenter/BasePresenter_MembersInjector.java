/*
 * Injects a BasePresenter that already exists. The two Providers are held from construction, and
 * injectMembers asks each for one value and hands it to the static setters. Callers that already
 * have the values can call those setters directly.
 */
package com.obnenia.weidai.base.presenter;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.obnenia.weidai.base.presenter.view.BaseView;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the context and lifecycle provider of a BasePresenter by writing its fields directly.
 */
public final class BasePresenter_MembersInjector<T extends BaseView> implements MembersInjector<BasePresenter<T>> {
  private final Provider<Context> contextProvider;

  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  public BasePresenter_MembersInjector(
      Provider<Context> contextProvider, Provider<LifecycleProvider<?>> lifecycleProvider) {
    this.contextProvider = contextProvider;
    this.lifecycleProvider = lifecycleProvider;
  }

  public static <T extends BaseView> MembersInjector<BasePresenter<T>> create(
      Provider<Context> contextProvider, Provider<LifecycleProvider<?>> lifecycleProvider) {
    return new BasePresenter_MembersInjector<T>(contextProvider, lifecycleProvider);
  }

  @Override
  public void injectMembers(BasePresenter<T> instance) {
    // The context is set before the lifecycle provider, and each get() runs once per injected
    // presenter.
    injectContext(instance, contextProvider.get());
    injectLifecycleProvider(instance, lifecycleProvider.get());
  }

  public static <T extends BaseView> void injectContext(BasePresenter<T> instance, Context context) {
    // This is a plain field write, so the field cannot be private in BasePresenter.
    instance.context = context;
  }

  public static <T extends BaseView> void injectLifecycleProvider(
      BasePresenter<T> instance, LifecycleProvider<?> lifecycleProvider) {
    instance.lifecycleProvider = lifecycleProvider;
  }
}
