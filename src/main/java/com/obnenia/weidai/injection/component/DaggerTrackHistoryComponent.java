/*
 * Wires the track and history screens to their presenters. Each inject method builds a fresh
 * presenter, hands it the ActivityComponent's lifecycle provider and context, and then a
 * track-history service. That service comes from TrackHistoryModule's provider method, which
 * receives a new TrackHistoryServiceImpl already holding a new TrackHistoryRepository. Nothing is
 * cached, so every inject call builds the whole chain again, and TrackFragment and
 * TrackDetailFragment never share a presenter. The Builder must be given an ActivityComponent
 * before build, while the module is created by default when none is supplied.
 */
package com.obnenia.weidai.injection.component;

import cb.base.map.ui.fragment.BaseMvpMapFragment_MembersInjector;

import com.obnenia.weidai.base.injection.component.ActivityComponent;
import com.obnenia.weidai.base.presenter.BasePresenter_MembersInjector;
import com.obnenia.weidai.base.ui.fragment.BaseMvpFragment_MembersInjector;
import com.obnenia.weidai.data.respository.TrackHistoryRepository;
import com.obnenia.weidai.injection.module.TrackHistoryModule;
import com.obnenia.weidai.injection.module.TrackHistoryModule_ProviderTrackHistoryServiceFactory;
import com.obnenia.weidai.presenter.HistoryPresenter;
import com.obnenia.weidai.presenter.HistoryPresenter_Factory;
import com.obnenia.weidai.presenter.HistoryPresenter_MembersInjector;
import com.obnenia.weidai.presenter.TrackPresenter;
import com.obnenia.weidai.presenter.TrackPresenter_Factory;
import com.obnenia.weidai.presenter.TrackPresenter_MembersInjector;
import com.obnenia.weidai.service.TrackHistoryService;
import com.obnenia.weidai.service.impl.TrackHistoryServiceImpl;
import com.obnenia.weidai.service.impl.TrackHistoryServiceImpl_Factory;
import com.obnenia.weidai.service.impl.TrackHistoryServiceImpl_MembersInjector;
import com.obnenia.weidai.ui.fragment.HistoryFragment;
import com.obnenia.weidai.ui.fragment.TrackDetailFragment;
import com.obnenia.weidai.ui.fragment.TrackFragment;

import dagger.internal.Preconditions;

public final class DaggerTrackHistoryComponent implements TrackHistoryComponent {
    /**
     * Source of the lifecycle provider and context given to both presenter kinds; set once from
     * the Builder, which refuses to build while it is missing.
     */
    private ActivityComponent activityComponent;

    /**
     * Module whose provider method turns an implementation into the TrackHistoryService handed to
     * presenters; never null after build, because build creates one when none was set.
     */
    private TrackHistoryModule trackHistoryModule;

    private DaggerTrackHistoryComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Creates the implementation and fills its repository field before returning, so the module
     * always receives an object that already has its data source.
     */
    private TrackHistoryServiceImpl getTrackHistoryServiceImpl() {
        return injectTrackHistoryServiceImpl(
                            TrackHistoryServiceImpl_Factory.newTrackHistoryServiceImpl());
    }

    /**
     * Each call yields a new service backed by a new implementation and repository; two presenters
     * built one after the other get two distinct services.
     */
    private TrackHistoryService getTrackHistoryService() {
        return TrackHistoryModule_ProviderTrackHistoryServiceFactory.proxyProviderTrackHistoryService(
                        trackHistoryModule, getTrackHistoryServiceImpl());
    }

    /**
     * Used by both track fragments; each call constructs and injects a separate presenter.
     */
    private TrackPresenter getTrackPresenter() {
        return injectTrackPresenter((TrackPresenter_Factory.newTrackPresenter()));
    }

    private HistoryPresenter getHistoryPresenter() {
        return injectHistoryPresenter((HistoryPresenter_Factory.newHistoryPresenter()));
    }

    /**
     * Copies the Builder's state; build has already replaced a null module and rejected a null
     * ActivityComponent, so neither field is null here.
     */
    private void initialize(final Builder builder) {

        this.activityComponent = builder.activityComponent;
        this.trackHistoryModule = builder.trackHistoryModule;
    }

    /** {@inheritDoc} */
    @Override
    public void inject(TrackFragment trackFragment) {

        injectTrackFragment(trackFragment);
    }

    /** {@inheritDoc} */
    @Override
    public void inject(TrackDetailFragment trackDetailFragment) {

        injectTrackDetailFragment(trackDetailFragment);
    }

    /** {@inheritDoc} */
    @Override
    public void inject(HistoryFragment historyFragment) {

        injectHistoryFragment(historyFragment);
    }

    private TrackHistoryServiceImpl injectTrackHistoryServiceImpl(
            TrackHistoryServiceImpl trackHistoryServiceImpl) {

        TrackHistoryServiceImpl_MembersInjector.injectTrackHistoryRepository(trackHistoryServiceImpl,
                            new TrackHistoryRepository());

        return trackHistoryServiceImpl;
    }

    private TrackPresenter injectTrackPresenter(TrackPresenter trackPresenter) {

        // Lifecycle provider is set first, then context, then the service. If the
        // ActivityComponent returns null for either, checkNotNull throws NullPointerException with
        // this message, and the service is never built.
        BasePresenter_MembersInjector.injectLifecycleProvider(trackPresenter,
                Preconditions.checkNotNull(
                        activityComponent.lifecycleProvider(),
                        "Cannot return null from a non-@Nullable component method"));

        BasePresenter_MembersInjector.injectContext(trackPresenter,
                            Preconditions.checkNotNull(
                            activityComponent.context(),
                            "Cannot return null from a non-@Nullable component method"));

        TrackPresenter_MembersInjector.injectTrackService(trackPresenter, getTrackHistoryService());
        return trackPresenter;
    }

    private TrackFragment injectTrackFragment(TrackFragment trackFragment) {

        // TrackFragment's presenter slot belongs to the map fragment base, unlike
        // TrackDetailFragment, which uses the plain MVP fragment base; both receive a newly built
        // TrackPresenter.
        BaseMvpMapFragment_MembersInjector.injectMPresenter(trackFragment, getTrackPresenter());
        return trackFragment;
    }

    private TrackDetailFragment injectTrackDetailFragment(TrackDetailFragment trackDetailFragment) {

        BaseMvpFragment_MembersInjector.injectMPresenter(trackDetailFragment, getTrackPresenter());
        return trackDetailFragment;
    }

    /**
     * Follows the same three-step order as the track presenter, but the service goes into the
     * history presenter's own field.
     */
    private HistoryPresenter injectHistoryPresenter(HistoryPresenter historyPresenter) {

         BasePresenter_MembersInjector.injectLifecycleProvider(historyPresenter,
                    Preconditions.checkNotNull(
                            activityComponent.lifecycleProvider(),
                            "Cannot return null from a non-@Nullable component method"));

        BasePresenter_MembersInjector.injectContext(historyPresenter,
                    Preconditions.checkNotNull(
                        activityComponent.context(),
                        "Cannot return null from a non-@Nullable component method"));

        HistoryPresenter_MembersInjector.injectTrackHistoryService(
                            historyPresenter, getTrackHistoryService());

        return historyPresenter;
    }

    private HistoryFragment injectHistoryFragment(HistoryFragment historyFragment) {

        // HistoryFragment also goes through the map fragment base injector and receives a freshly
        // built HistoryPresenter.
        BaseMvpMapFragment_MembersInjector.injectMPresenter(historyFragment, getHistoryPresenter());
        return historyFragment;
    }

    /**
     * 构造器
     */
    public static final class Builder {
        /**
         * Required; build throws IllegalStateException naming ActivityComponent's canonical class
         * name while this is still null.
         */
        private ActivityComponent activityComponent;

        private TrackHistoryModule trackHistoryModule;

        private Builder() {
        }

        /**
         * The module default is filled in before the ActivityComponent check, so a failed build
         * still leaves the Builder holding a module. Calling build twice returns two components
         * that share the same module and ActivityComponent.
         */
        public TrackHistoryComponent build() {
            if (trackHistoryModule == null) {
                this.trackHistoryModule =
                        new TrackHistoryModule();
            }
            if (activityComponent == null) {
                throw new IllegalStateException(
                        ActivityComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerTrackHistoryComponent(this);
        }

        /**
         * Passing null throws NullPointerException at once, rather than falling back to the
         * default module at build.
         */
        public Builder trackHistoryModule(TrackHistoryModule trackHistoryModule) {
            this.trackHistoryModule = Preconditions.checkNotNull(trackHistoryModule);
            return this;
        }

        public Builder activityComponent(ActivityComponent activityComponent) {
            this.activityComponent = Preconditions.checkNotNull(activityComponent);
            return this;
        }
    }
}
