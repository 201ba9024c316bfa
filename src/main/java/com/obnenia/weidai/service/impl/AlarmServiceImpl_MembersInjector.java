/*
 * Sets the repository field of an existing AlarmServiceImpl. injectMembers fetches one value from
 * the held provider on each call and passes it to the static injectAlarmRepository, which the
 * factory also calls directly.
 */
package com.obnenia.weidai.service.impl;

import com.obnenia.weidai.data.respository.AlarmRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AlarmServiceImpl_MembersInjector implements MembersInjector<AlarmServiceImpl> {
  private final Provider<AlarmRepository> alarmRepositoryProvider;

  public AlarmServiceImpl_MembersInjector(Provider<AlarmRepository> alarmRepositoryProvider) {
    this.alarmRepositoryProvider = alarmRepositoryProvider;
  }

  public static MembersInjector<AlarmServiceImpl> create(
      Provider<AlarmRepository> alarmRepositoryProvider) {
    return new AlarmServiceImpl_MembersInjector(alarmRepositoryProvider);
  }

  @Override
  public void injectMembers(AlarmServiceImpl instance) {
    injectAlarmRepository(instance, alarmRepositoryProvider.get());
  }

  /**
   * Writes the field directly with no null check and replaces any earlier value. The field must be
   * reachable from this package.
   */
  public static void injectAlarmRepository(
      AlarmServiceImpl instance, AlarmRepository alarmRepository) {
    instance.alarmRepository = alarmRepository;
  }
}
