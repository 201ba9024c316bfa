/*
 * Gives the device-name and device-remark fragments each their own UpDevicePresenter. Both inject
 * methods go through the same presenter builder. It sets the ActivityComponent's lifecycle
 * provider and context, then an UpDeviceService from UpDeviceModule's provider method, fed with a
 * new UpDeviceServiceImpl that holds a new UpDeviceRepository. Nothing is kept between calls, so
 * the two fragments never share a presenter, service or repository. The Builder requires an
 * ActivityComponent and defaults the module.
 */
package com.obnenia.weidai.injection.component;

import com.obnenia.weidai.base.injection.component.ActivityComponent;
import com.obnenia.weidai.base.presenter.BasePresenter_MembersInjector;
import com.obnenia.weidai.base.ui.fragment.BaseMvpFragment_MembersInjector;
import com.obnenia.weidai.data.respository.UpDeviceRepository;
import com.obnenia.weidai.injection.module.UpDeviceModule;
import com.obnenia.weidai.injection.module.UpDeviceModule_ProvideUpDeviceServiceFactory;
import com.obnenia.weidai.presenter.UpDevicePresenter;
import com.obnenia.weidai.presenter.UpDevicePresenter_Factory;
import com.obnenia.weidai.presenter.UpDevicePresenter_MembersInjector;
import com.obnenia.weidai.service.UpDeviceService;
import com.obnenia.weidai.service.impl.UpDeviceServiceImpl;
import com.obnenia.weidai.service.impl.UpDeviceServiceImpl_Factory;
import com.obnenia.weidai.service.impl.UpDeviceServiceImpl_MembersInjector;
import com.obnenia.weidai.ui.fragment.UpDeviceNameFragment;
import com.obnenia.weidai.ui.fragment.UpDeviceRemarkFragment;

import dagger.internal.Preconditions;

public final class DaggerUpDeviceComponent implements UpDeviceComponent {
    /**
     * Read on every presenter build for the lifecycle provider and context; the Builder will not
     * build without it.
     */
    private ActivityComponent activityComponent;

    /**
     * Passed to the provider method each time a service is needed; build creates it when absent.
     */
    private UpDeviceModule upDeviceModule;

    private DaggerUpDeviceComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The repository is set on the implementation before the module ever sees it.
     */
    private UpDeviceServiceImpl getUpDeviceServiceImpl() {
        return injectUpDeviceServiceImpl(UpDeviceServiceImpl_Factory.newUpDeviceServiceImpl());
    }

    /**
     * Each call produces a new implementation and repository chain; no instance is reused across
     * presenters.
     */
    private UpDeviceService getUpDeviceService() {
        return UpDeviceModule_ProvideUpDeviceServiceFactory.proxyProvideUpDeviceService(upDeviceModule,
            getUpDeviceServiceImpl());
    }

    /**
     * Shared by both fragment injectors; each call returns a distinct presenter.
     */
    private UpDevicePresenter getUpDevicePresenter() {
        return injectUpDevicePresenter(UpDevicePresenter_Factory.newUpDevicePresenter());
    }

    /**
     * build guarantees that neither copied field is null by this point.
     */
    private void initialize(final Builder builder) {

        this.activityComponent = builder.activityComponent;
        this.upDeviceModule = builder.upDeviceModule;
    }

    /** {@inheritDoc} */
    @Override
    public void inject(UpDeviceNameFragment upDeviceNameFragment) {
        injectUpDeviceNameFragment(upDeviceNameFragment);
    }

    /** {@inheritDoc} */
    @Override
    public void inject(UpDeviceRemarkFragment upDeviceRemarkFragment) {
        injectUpDeviceRemarkFragment(upDeviceRemarkFragment);
    }

    private UpDeviceServiceImpl injectUpDeviceServiceImpl(UpDeviceServiceImpl upDeviceServiceImpl) {

        UpDeviceServiceImpl_MembersInjector.injectUpDeviceRepository(upDeviceServiceImpl,
            new UpDeviceRepository());

        return upDeviceServiceImpl;
    }

    private UpDevicePresenter injectUpDevicePresenter(UpDevicePresenter upDevicePresenter) {
        // Lifecycle provider, then context, then service. A null from the ActivityComponent aborts
        // with NullPointerException before any service is created.
        BasePresenter_MembersInjector.injectLifecycleProvider(upDevicePresenter, Preconditions.checkNotNull(
                activityComponent.lifecycleProvider(),
                "Cannot return null from a non-@Nullable component method"));

        BasePresenter_MembersInjector.injectContext(upDevicePresenter, Preconditions.checkNotNull(
                activityComponent.context(),
                "Cannot return null from a non-@Nullable component method"));

        UpDevicePresenter_MembersInjector.injectUpDeviceService(upDevicePresenter, getUpDeviceService());
        return upDevicePresenter;
    }

    private UpDeviceNameFragment injectUpDeviceNameFragment(UpDeviceNameFragment upDeviceNameFragment) {

        // Both device fragments use the plain MVP fragment base injector, each with its own newly
        // built presenter.
        BaseMvpFragment_MembersInjector.injectMPresenter(upDeviceNameFragment, getUpDevicePresenter());
        return upDeviceNameFragment;
    }

    private UpDeviceRemarkFragment injectUpDeviceRemarkFragment(
            UpDeviceRemarkFragment upDeviceRemarkFragment) {
        BaseMvpFragment_MembersInjector.injectMPresenter(upDeviceRemarkFragment, getUpDevicePresenter());
        return upDeviceRemarkFragment;
    }

    /**
     * 构造器
     */
    public static final class Builder {
        private ActivityComponent activityComponent;

        private UpDeviceModule upDeviceModule;

        private Builder() {

        }

        /**
         * The module default is applied first; the ActivityComponent check then throws
         * IllegalStateException with its canonical class name when it is unset.
         */
        public UpDeviceComponent build() {
            if (upDeviceModule == null) {
                this.upDeviceModule = new UpDeviceModule();
            }
            if (activityComponent == null) {
                throw new IllegalStateException(
                    ActivityComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerUpDeviceComponent(this);
        }

        /**
         * Null throws NullPointerException immediately; the default module applies only when this
         * setter is never called.
         */
        public Builder upDeviceModule(UpDeviceModule upDeviceModule) {
            this.upDeviceModule = Preconditions.checkNotNull(upDeviceModule);
            return this;
        }

        public Builder activityComponent(ActivityComponent activityComponent) {
            this.activityComponent = Preconditions.checkNotNull(activityComponent);
            return this;
        }
    }
}
