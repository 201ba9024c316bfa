/*
 * Sets the presenter and ActivityComponent fields of a BaseMvpActivity for Dagger. injectMembers
 * takes one value from each Provider and passes it to the static inject methods. Component classes
 * such as DaggerAlarmComponent call those static methods directly and skip the providers.
 */
package com.obnenia.weidai.base.ui.activity;

import com.obnenia.weidai.base.injection.component.ActivityComponent;
import com.obnenia.weidai.base.presenter.BasePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseMvpActivity_MembersInjector<T extends BasePresenter<?>> implements MembersInjector<BaseMvpActivity<T>> {
  private final Provider<T> mPresenterProvider;
  private final Provider<ActivityComponent> mActivityComponentProvider;
  public BaseMvpActivity_MembersInjector(Provider<T> mPresenterProvider, Provider<ActivityComponent> mActivityComponentProvider) {  
      this.mPresenterProvider = mPresenterProvider;
    this.mActivityComponentProvider = mActivityComponentProvider;
  }
  public static <T extends BasePresenter<?>> MembersInjector<BaseMvpActivity<T>> create(Provider<T> mPresenterProvider, Provider<ActivityComponent> mActivityComponentProvider) {  
      return new BaseMvpActivity_MembersInjector<T>(mPresenterProvider, mActivityComponentProvider);
  }
  @Override
  public void injectMembers(BaseMvpActivity<T> instance) {  
      injectMPresenter(instance, mPresenterProvider.get());
    injectMActivityComponent(instance, mActivityComponentProvider.get());
  }
  /**
   * Assigns the field directly, so mPresenter must stay visible from this package; making it
   * private breaks this class.
   */
  public static <T extends BasePresenter<?>> void injectMPresenter(BaseMvpActivity<T> instance, T mPresenter) {  
      instance.mPresenter = mPresenter;
  }
  public static <T extends BasePresenter<?>> void injectMActivityComponent(BaseMvpActivity<T> instance, ActivityComponent mActivityComponent) {  
      instance.mActivityComponent = mActivityComponent;
  }
}
