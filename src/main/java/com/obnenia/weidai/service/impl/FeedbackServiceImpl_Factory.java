/*
 * Creates FeedbackServiceImpl objects. get calls the no-argument constructor, then sets the
 * repository through FeedbackServiceImpl_MembersInjector using one value from the held provider.
 * Every get call returns a new object.
 */
package com.obnenia.weidai.service.impl;

import com.obnenia.weidai.data.respository.FeedbackRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedbackServiceImpl_Factory implements Factory<FeedbackServiceImpl> {
  private final Provider<FeedbackRepository> feedbackRepositoryProvider;

  public FeedbackServiceImpl_Factory(Provider<FeedbackRepository> feedbackRepositoryProvider) {
    this.feedbackRepositoryProvider = feedbackRepositoryProvider;
  }

  @Override
  public FeedbackServiceImpl get() {
    // The repository is set only after construction, so the constructor cannot rely on it.
    FeedbackServiceImpl instance = new FeedbackServiceImpl();
    FeedbackServiceImpl_MembersInjector.injectFeedbackRepository(
        instance, feedbackRepositoryProvider.get());
    return instance;
  }

  public static FeedbackServiceImpl_Factory create(
      Provider<FeedbackRepository> feedbackRepositoryProvider) {
    return new FeedbackServiceImpl_Factory(feedbackRepositoryProvider);
  }

  /**
   * Returns an instance whose repository is still unset.
   */
  public static FeedbackServiceImpl newFeedbackServiceImpl() {
    return new FeedbackServiceImpl();
  }
}
