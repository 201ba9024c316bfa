/*
 * Creates FeedbackPresenter objects for the Dagger graph. Each get() makes a new presenter, then
 * sets its base lifecycle-provider and context fields and its FeedbackService field from the three
 * providers this factory stores. create is the static route to the constructor, and
 * newFeedbackPresenter returns a presenter with those fields still unset.
 */
package com.obnenia.weidai.presenter;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.obnenia.weidai.base.presenter.BasePresenter_MembersInjector;
import com.obnenia.weidai.service.FeedbackService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedbackPresenter_Factory implements Factory<FeedbackPresenter> {
  /**
   * Each provider is called once per get(), never ahead of time.
   */
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<FeedbackService> feedbackServiceProvider;

  public FeedbackPresenter_Factory(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<FeedbackService> feedbackServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.feedbackServiceProvider = feedbackServiceProvider;
  }

  @Override
  public FeedbackPresenter get() {
    FeedbackPresenter instance = new FeedbackPresenter();
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    // This is the same setter FeedbackPresenter_MembersInjector uses, applied after the base
    // fields as it is there.
    FeedbackPresenter_MembersInjector.injectFeedbackService(
        instance, feedbackServiceProvider.get());
    return instance;
  }

  public static FeedbackPresenter_Factory create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<FeedbackService> feedbackServiceProvider) {
    return new FeedbackPresenter_Factory(lifecycleProvider, contextProvider, feedbackServiceProvider);
  }

  /** Proxies {@link FeedbackPresenter#FeedbackPresenter()}. */
  public static FeedbackPresenter newFeedbackPresenter() {
    // Nothing is injected on this path.
    return new FeedbackPresenter();
  }
}
