package com.obnenia.weidai.injection.module;

import com.obnenia.weidai.service.FeedbackService;
import com.obnenia.weidai.service.impl.FeedbackServiceImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Hands out the FeedbackService that FeedbackModule.provideFeedbackService binds to a FeedbackServiceImpl; no caching, so each get asks the
 * provider for a new impl.
 */
public final class FeedbackModule_ProvideFeedbackServiceFactory implements Factory<FeedbackService> {
  private final FeedbackModule module;

  private final Provider<FeedbackServiceImpl> feedbackServiceProvider;

  public FeedbackModule_ProvideFeedbackServiceFactory(
      FeedbackModule module, Provider<FeedbackServiceImpl> feedbackServiceProvider) {
    this.module = module;
    this.feedbackServiceProvider = feedbackServiceProvider;
  }

  @Override
  public FeedbackService get() {
    return proxyProvideFeedbackService(module, feedbackServiceProvider.get());
  }

  public static FeedbackModule_ProvideFeedbackServiceFactory create(
      FeedbackModule module, Provider<FeedbackServiceImpl> feedbackServiceProvider) {
    return new FeedbackModule_ProvideFeedbackServiceFactory(module, feedbackServiceProvider);
  }

  /**
   * The module method must not return null; a null result throws NullPointerException here.
   */
  public static FeedbackService proxyProvideFeedbackService(
      FeedbackModule instance, FeedbackServiceImpl feedbackService) {
    return Preconditions.checkNotNull(
        instance.provideFeedbackService(feedbackService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
