/*
 * Fills the presenter field of a BaseMvpMapFragment from a single Dagger provider; unlike the
 * activity injector, no activity component is injected.
 */
package cb.base.map.ui.fragment;

import com.obnenia.weidai.base.presenter.BasePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseMvpMapFragment_MembersInjector<T extends BasePresenter<?>>
        implements MembersInjector<BaseMvpMapFragment<T>> {
    private final Provider<T> mPresenterProvider;

    public BaseMvpMapFragment_MembersInjector(Provider<T> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static <T extends BasePresenter<?>> MembersInjector<BaseMvpMapFragment<T>> create(
            Provider<T> mPresenterProvider) {
        return new BaseMvpMapFragment_MembersInjector<T>(mPresenterProvider);
    }

    @Override
    public void injectMembers(BaseMvpMapFragment<T> instance) {
        // The presenter is taken from the provider at injection time, not at construction, so the
        // provider must be able to produce it by then.
        instance.mPresenter = mPresenterProvider.get();
    }

    public static <T extends BasePresenter<?>> void injectMPresenter(
            BaseMvpMapFragment<T> instance, T mPresenter) {
        instance.mPresenter = mPresenter;
    }
}
