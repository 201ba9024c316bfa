/*
 * Injects a FeedbackPresenter that already exists. injectMembers draws one value from each stored
 * provider and writes the lifecycle provider and context to the base presenter fields through
 * BasePresenter_MembersInjector. It finally sets the FeedbackService field through
 * injectFeedbackService, which FeedbackPresenter_Factory also calls right after construction.
 */
package com.obnenia.weidai.presenter;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.obnenia.weidai.base.presenter.BasePresenter_MembersInjector;
import com.obnenia.weidai.service.FeedbackService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedbackPresenter_MembersInjector implements MembersInjector<FeedbackPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<FeedbackService> feedbackServiceProvider;

  public FeedbackPresenter_MembersInjector(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<FeedbackService> feedbackServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.feedbackServiceProvider = feedbackServiceProvider;
  }

  public static MembersInjector<FeedbackPresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<FeedbackService> feedbackServiceProvider) {
    return new FeedbackPresenter_MembersInjector(
        lifecycleProvider, contextProvider, feedbackServiceProvider);
  }

  /**
   * Runs the providers anew on each call and overwrites whatever the presenter held.
   */
  @Override
  public void injectMembers(FeedbackPresenter instance) {
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, lifecycleProvider.get());
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    injectFeedbackService(instance, feedbackServiceProvider.get());
  }

  public static void injectFeedbackService(
      FeedbackPresenter instance, FeedbackService feedbackService) {
    // This plain field write compiles only while the field is visible to this package, and a null
    // service is kept as given.
    instance.feedbackService = feedbackService;
  }
}
