/*
 * Sets the repository field of an existing FeedbackServiceImpl. injectMembers fetches one value
 * from the held provider on each call and passes it to the static injectFeedbackRepository, which
 * the factory also calls directly.
 */
package com.obnenia.weidai.service.impl;

import com.obnenia.weidai.data.respository.FeedbackRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedbackServiceImpl_MembersInjector implements MembersInjector<FeedbackServiceImpl> {
  private final Provider<FeedbackRepository> feedbackRepositoryProvider;

  public FeedbackServiceImpl_MembersInjector(
      Provider<FeedbackRepository> feedbackRepositoryProvider) {
    this.feedbackRepositoryProvider = feedbackRepositoryProvider;
  }

  public static MembersInjector<FeedbackServiceImpl> create(
      Provider<FeedbackRepository> feedbackRepositoryProvider) {
    return new FeedbackServiceImpl_MembersInjector(feedbackRepositoryProvider);
  }

  @Override
  public void injectMembers(FeedbackServiceImpl instance) {
    injectFeedbackRepository(instance, feedbackRepositoryProvider.get());
  }

  /**
   * Writes the field directly with no null check and replaces any earlier value. The field must be
   * reachable from this package.
   */
  public static void injectFeedbackRepository(
      FeedbackServiceImpl instance, FeedbackRepository feedbackRepository) {
    instance.feedbackRepository = feedbackRepository;
  }
}
