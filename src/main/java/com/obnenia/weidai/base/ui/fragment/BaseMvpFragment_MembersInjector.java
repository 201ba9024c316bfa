/*
 * Sets the presenter field of a BaseMvpFragment for Dagger. injectMembers takes a value from the
 * Provider and hands it to the static injectMPresenter, which component classes also call
 * directly.
 */
package com.obnenia.weidai.base.ui.fragment;

import com.obnenia.weidai.base.presenter.BasePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseMvpFragment_MembersInjector<T extends BasePresenter<?>> implements MembersInjector<BaseMvpFragment<T>> {
  private final Provider<T> mPresenterProvider;
  public BaseMvpFragment_MembersInjector(Provider<T> mPresenterProvider) {  
      this.mPresenterProvider = mPresenterProvider;
  }
  public static <T extends BasePresenter<?>> MembersInjector<BaseMvpFragment<T>> create(Provider<T> mPresenterProvider) {  
      return new BaseMvpFragment_MembersInjector<T>(mPresenterProvider);
  }
  @Override
  public void injectMembers(BaseMvpFragment<T> instance) {  
      injectMPresenter(instance, mPresenterProvider.get());
  }
  /**
   * Fragments get only a presenter here; unlike the activity injector, no ActivityComponent is
   * assigned.
   */
  public static <T extends BasePresenter<?>> void injectMPresenter(BaseMvpFragment<T> instance, T mPresenter) {  
      instance.mPresenter = mPresenter;
  }
}
