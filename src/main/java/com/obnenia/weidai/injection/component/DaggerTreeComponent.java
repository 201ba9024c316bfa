/*
 * Supplies TreeFragment with its presenter. A new TreePresenter gets the ActivityComponent's
 * lifecycle provider and context, and then a TreeService from TreeModule's provider method, which
 * wraps a new TreeServiceImpl holding a new TreeRepository. Every inject call builds these objects
 * anew. The Builder requires an ActivityComponent and creates a TreeModule when none is set.
 */
package com.obnenia.weidai.injection.component;

import com.obnenia.weidai.base.injection.component.ActivityComponent;
import com.obnenia.weidai.base.presenter.BasePresenter_MembersInjector;
import com.obnenia.weidai.base.ui.fragment.BaseMvpFragment_MembersInjector;
import com.obnenia.weidai.data.respository.TreeRepository;
import com.obnenia.weidai.injection.module.TreeModule;
import com.obnenia.weidai.injection.module.TreeModule_ProvideTreeServiceFactory;
import com.obnenia.weidai.presenter.TreePresenter;
import com.obnenia.weidai.presenter.TreePresenter_Factory;
import com.obnenia.weidai.presenter.TreePresenter_MembersInjector;
import com.obnenia.weidai.service.TreeService;
import com.obnenia.weidai.service.impl.TreeServiceImpl;
import com.obnenia.weidai.service.impl.TreeServiceImpl_Factory;
import com.obnenia.weidai.service.impl.TreeServiceImpl_MembersInjector;
import com.obnenia.weidai.ui.fragment.TreeFragment;

import dagger.internal.Preconditions;

public final class DaggerTreeComponent implements TreeComponent {
    private ActivityComponent activityComponent;

    private TreeModule treeModule;

    private DaggerTreeComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Fills the repository before the implementation is passed to the module, so the service
     * handed on already has its data source.
     */
    private TreeServiceImpl getTreeServiceImpl() {
        return injectTreeServiceImpl(TreeServiceImpl_Factory.newTreeServiceImpl());
    }

    /**
     * Not cached: each call creates a new implementation and a new repository.
     */
    private TreeService getTreeService() {
        return TreeModule_ProvideTreeServiceFactory.proxyProvideTreeService(treeModule,
            getTreeServiceImpl());
    }

    private TreePresenter getTreePresenter() {
        return injectTreePresenter(TreePresenter_Factory.newTreePresenter());
    }

    /**
     * Neither field is null here, because build defaults the module and rejects a missing
     * ActivityComponent.
     */
    private void initialize(final Builder builder) {

        this.activityComponent = builder.activityComponent;
        this.treeModule = builder.treeModule;
    }

    /** {@inheritDoc} */
    @Override
    public void inject(TreeFragment fragment) {
        injectTreeFragment(fragment);
    }

    private TreeServiceImpl injectTreeServiceImpl(TreeServiceImpl treeServiceImpl) {
        TreeServiceImpl_MembersInjector.injectTreeRepository(treeServiceImpl, new TreeRepository());
        return treeServiceImpl;
    }

    private TreePresenter injectTreePresenter(TreePresenter treePresenter) {

        // The order is lifecycle provider, then context, then service. A null from either
        // ActivityComponent method makes checkNotNull throw NullPointerException with this
        // message.
        BasePresenter_MembersInjector.injectLifecycleProvider(treePresenter, Preconditions.checkNotNull(
                activityComponent.lifecycleProvider(),
                "Cannot return null from a non-@Nullable component method"));

        BasePresenter_MembersInjector.injectContext(treePresenter, Preconditions.checkNotNull(
                activityComponent.context(),
                "Cannot return null from a non-@Nullable component method"));

        TreePresenter_MembersInjector.injectTreeService(treePresenter, getTreeService());
        return treePresenter;
    }

    private TreeFragment injectTreeFragment(TreeFragment treeFragment) {

        // Injecting the same fragment twice sets a different presenter each time, since
        // getTreePresenter builds a new one per call.
        BaseMvpFragment_MembersInjector.injectMPresenter(treeFragment, getTreePresenter());
        return treeFragment;
    }

    /**
     * 构造器
     */
    public static final class Builder {
        private ActivityComponent activityComponent;

        private TreeModule treeModule;

        private Builder() {
        }

        /**
         * A null module is replaced by a new TreeModule; a null ActivityComponent throws
         * IllegalStateException carrying ActivityComponent's canonical name.
         */
        public TreeComponent build() {
            if (treeModule == null) {
                this.treeModule = new TreeModule();
            }
            if (activityComponent == null) {
                throw new IllegalStateException(
                    ActivityComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerTreeComponent(this);
        }

        /**
         * Null is rejected here with NullPointerException instead of being defaulted at build.
         */
        public Builder treeModule(TreeModule treeModule) {
            this.treeModule = Preconditions.checkNotNull(treeModule);
            return this;
        }

        public Builder activityComponent(ActivityComponent activityComponent) {
            this.activityComponent = Preconditions.checkNotNull(activityComponent);
            return this;
        }
    }
}
