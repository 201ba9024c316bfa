/*
 * Fills the presenter and activity component fields of a BaseMvpMapActivity from two Dagger
 * providers. The constructor or create only stores the providers. injectMembers takes one value
 * from each and writes it straight into the activity's fields, so those fields must be reachable
 * from this package. The static inject methods each set a single field from a value already in
 * hand, without using a provider.
 */
package cb.base.map.ui.activity;

import com.obnenia.weidai.base.injection.component.ActivityComponent;
import com.obnenia.weidai.base.presenter.BasePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseMvpMapActivity_MembersInjector<T extends BasePresenter<?>>
        implements MembersInjector<BaseMvpMapActivity<T>> {
    private final Provider<T> mPresenterProvider;

    private final Provider<ActivityComponent> mActivityComponentProvider;

    public BaseMvpMapActivity_MembersInjector(
            Provider<T> mPresenterProvider,
            Provider<ActivityComponent> mActivityComponentProvider) {
        this.mPresenterProvider = mPresenterProvider;
        this.mActivityComponentProvider = mActivityComponentProvider;
    }

    public static <T extends BasePresenter<?>> MembersInjector<BaseMvpMapActivity<T>> create(
            Provider<T> mPresenterProvider,
            Provider<ActivityComponent> mActivityComponentProvider) {
        return new BaseMvpMapActivity_MembersInjector<T>(
                mPresenterProvider, mActivityComponentProvider);
    }

    @Override
    public void injectMembers(BaseMvpMapActivity<T> instance) {
        // Each call asks the provider again, so whether activities share one presenter depends on
        // how the provider's binding is scoped.
        instance.mPresenter = mPresenterProvider.get();
        instance.mActivityComponent = mActivityComponentProvider.get();
    }

    public static <T extends BasePresenter<?>> void injectMPresenter(
            BaseMvpMapActivity<T> instance, T mPresenter) {
        instance.mPresenter = mPresenter;
    }

    public static <T extends BasePresenter<?>> void injectMActivityComponent(
            BaseMvpMapActivity<T> instance,
            ActivityComponent mActivityComponent) {
        instance.mActivityComponent = mActivityComponent;
    }
}
