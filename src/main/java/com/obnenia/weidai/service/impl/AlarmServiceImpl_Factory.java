/*
 * Creates AlarmServiceImpl objects. get calls the no-argument constructor, then sets the
 * repository through AlarmServiceImpl_MembersInjector using one value from the held provider.
 * Every call returns a new object.
 */
package com.obnenia.weidai.service.impl;

import com.obnenia.weidai.data.respository.AlarmRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AlarmServiceImpl_Factory implements Factory<AlarmServiceImpl> {
  private final Provider<AlarmRepository> alarmRepositoryProvider;

  public AlarmServiceImpl_Factory(Provider<AlarmRepository> alarmRepositoryProvider) {
    this.alarmRepositoryProvider = alarmRepositoryProvider;
  }

  @Override
  public AlarmServiceImpl get() {
    // The repository is set only after construction, so the constructor cannot rely on it.
    AlarmServiceImpl instance = new AlarmServiceImpl();
    AlarmServiceImpl_MembersInjector.injectAlarmRepository(instance, alarmRepositoryProvider.get());
    return instance;
  }

  public static AlarmServiceImpl_Factory create(
      Provider<AlarmRepository> alarmRepositoryProvider) {
    return new AlarmServiceImpl_Factory(alarmRepositoryProvider);
  }

  /**
   * Returns an instance whose repository is still unset.
   */
  public static AlarmServiceImpl newAlarmServiceImpl() {
    return new AlarmServiceImpl();
  }
}
