/*
 * Serves two groups of screens from one component. The feedback activity gets a FeedbackPresenter,
 * while the launch activity and the account, IMEI and password fragments each get a UserPresenter.
 * Both presenter kinds receive the ActivityComponent's lifecycle provider and context, then their
 * service, built through FeedbackModule or UserModule from a new implementation holding a new
 * repository. The two activities also receive the ActivityComponent itself, which the fragments do
 * not. No object is cached, and the Builder needs an ActivityComponent while defaulting both
 * modules.
 */
package com.obnenia.weidai.injection.component;

import com.obnenia.weidai.base.injection.component.ActivityComponent;
import com.obnenia.weidai.base.presenter.BasePresenter_MembersInjector;
import com.obnenia.weidai.base.ui.activity.BaseMvpActivity_MembersInjector;
import com.obnenia.weidai.base.ui.fragment.BaseMvpFragment_MembersInjector;
import com.obnenia.weidai.data.respository.FeedbackRepository;
import com.obnenia.weidai.data.respository.UserRepository;
import com.obnenia.weidai.injection.module.FeedbackModule;
import com.obnenia.weidai.injection.module.FeedbackModule_ProvideFeedbackServiceFactory;
import com.obnenia.weidai.injection.module.UserModule;
import com.obnenia.weidai.injection.module.UserModule_ProvideUserServiceFactory;
import com.obnenia.weidai.presenter.FeedbackPresenter;
import com.obnenia.weidai.presenter.FeedbackPresenter_Factory;
import com.obnenia.weidai.presenter.FeedbackPresenter_MembersInjector;
import com.obnenia.weidai.presenter.UserPresenter;
import com.obnenia.weidai.presenter.UserPresenter_Factory;
import com.obnenia.weidai.presenter.UserPresenter_MembersInjector;
import com.obnenia.weidai.service.FeedbackService;
import com.obnenia.weidai.service.UserService;
import com.obnenia.weidai.service.impl.FeedbackServiceImpl;
import com.obnenia.weidai.service.impl.FeedbackServiceImpl_Factory;
import com.obnenia.weidai.service.impl.FeedbackServiceImpl_MembersInjector;
import com.obnenia.weidai.service.impl.UserServiceImpl;
import com.obnenia.weidai.service.impl.UserServiceImpl_Factory;
import com.obnenia.weidai.service.impl.UserServiceImpl_MembersInjector;
import com.obnenia.weidai.ui.activity.FeedbackActivity;
import com.obnenia.weidai.ui.activity.LaunchActivity;
import com.obnenia.weidai.ui.fragment.AccountUserFragment;
import com.obnenia.weidai.ui.fragment.ImeiUserFragment;
import com.obnenia.weidai.ui.fragment.UpPassWordFragment;

import dagger.internal.Preconditions;

/**
 * 用户信息
 */

public final class DaggerUserComponent implements UserComponent {
    /**
     * Provides the lifecycle provider and context to both presenter kinds, and is also stored
     * directly into the two activities.
     */
    private ActivityComponent activityComponent;

    /**
     * Used only in the feedback service chain, by FeedbackActivity's presenter.
     */
    private FeedbackModule feedbackModule;

    /**
     * Used only in the user service chain shared by the launch activity and the three fragments.
     */
    private UserModule userModule;

    private DaggerUserComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Sets the feedback repository before the module receives the implementation.
     */
    private FeedbackServiceImpl getFeedbackServiceImpl() {
        return injectFeedbackServiceImpl(FeedbackServiceImpl_Factory.newFeedbackServiceImpl());
    }

    /**
     * Builds a new service, implementation and repository on every call; nothing is reused between
     * feedback presenters.
     */
    private FeedbackService getFeedbackService() {
        return FeedbackModule_ProvideFeedbackServiceFactory.proxyProvideFeedbackService(
            feedbackModule, getFeedbackServiceImpl());
    }

    private FeedbackPresenter getFeedbackPresenter() {
        return injectFeedbackPresenter(FeedbackPresenter_Factory.newFeedbackPresenter());
    }

    /**
     * The user implementation's repository is filled through its injectRepository member before
     * the module wraps it.
     */
    private UserServiceImpl getUserServiceImpl() {
        return injectUserServiceImpl(UserServiceImpl_Factory.newUserServiceImpl());
    }

    private UserService getUserService() {
        return UserModule_ProvideUserServiceFactory.proxyProvideUserService(userModule,
            getUserServiceImpl());
    }

    /**
     * Called by four injectors, one activity and three fragments; each receives its own
     * UserPresenter.
     */
    private UserPresenter getUserPresenter() {
        return injectUserPresenter(UserPresenter_Factory.newUserPresenter());
    }

    /**
     * All three fields are non-null after build, since both modules are defaulted and a missing
     * ActivityComponent is rejected.
     */
    private void initialize(final Builder builder) {

        this.activityComponent = builder.activityComponent;
        this.feedbackModule = builder.feedbackModule;
        this.userModule = builder.userModule;
    }

    /** {@inheritDoc} */
    @Override
    public void inject(FeedbackActivity feedbackActivity) {
        injectFeedbackActivity(feedbackActivity);
    }

    /** {@inheritDoc} */
    @Override
    public void inject(LaunchActivity baseMvpActivity) {
        injectLaunchActivity(baseMvpActivity);
    }

    /** {@inheritDoc} */
    @Override
    public void inject(AccountUserFragment accountUserFragment) {

        injectAccountUserFragment(accountUserFragment);
    }

    /** {@inheritDoc} */
    @Override
    public void inject(ImeiUserFragment imeiUserFragment) {

        injectImeiUserFragment(imeiUserFragment);
    }

    /** {@inheritDoc} */
    @Override
    public void inject(UpPassWordFragment upPassWordFragment) {

        injectUpPassWordFragment(upPassWordFragment);
    }

    private FeedbackServiceImpl injectFeedbackServiceImpl(FeedbackServiceImpl feedbackServiceImpl) {

        FeedbackServiceImpl_MembersInjector.injectFeedbackRepository(feedbackServiceImpl,
            new FeedbackRepository());

        return feedbackServiceImpl;
    }

    private FeedbackPresenter injectFeedbackPresenter(FeedbackPresenter feedbackPresenter) {

        // Lifecycle provider, then context, then service. A null from the ActivityComponent makes
        // checkNotNull throw NullPointerException with this message, before the feedback service
        // is built.
        BasePresenter_MembersInjector.injectLifecycleProvider(feedbackPresenter, Preconditions.checkNotNull(
                activityComponent.lifecycleProvider(),
                "Cannot return null from a non-@Nullable component method"));

        BasePresenter_MembersInjector.injectContext(feedbackPresenter, Preconditions.checkNotNull(
                activityComponent.context(),
                "Cannot return null from a non-@Nullable component method"));

        FeedbackPresenter_MembersInjector.injectFeedbackService(feedbackPresenter, getFeedbackService());
        return feedbackPresenter;
    }

    private FeedbackActivity injectFeedbackActivity(FeedbackActivity feedbackActivity) {

        // The presenter is set before the ActivityComponent reference; both go into fields that
        // the MVP activity base declares.
        BaseMvpActivity_MembersInjector.injectMPresenter(feedbackActivity, getFeedbackPresenter());
        BaseMvpActivity_MembersInjector.injectMActivityComponent(feedbackActivity, activityComponent);
        return feedbackActivity;
    }

    private UserServiceImpl injectUserServiceImpl(UserServiceImpl userServiceImpl) {

        // Each user implementation gets its own repository instance; it is not shared with the
        // feedback chain.
        UserServiceImpl_MembersInjector.injectRepository(userServiceImpl, new UserRepository());

        return userServiceImpl;
    }

    private UserPresenter injectUserPresenter(UserPresenter userPresenter) {
        // Same order as the feedback presenter; only the service type and the field that receives
        // it differ.
        BasePresenter_MembersInjector.injectLifecycleProvider(userPresenter, Preconditions.checkNotNull(
                activityComponent.lifecycleProvider(),
                "Cannot return null from a non-@Nullable component method"));

        BasePresenter_MembersInjector.injectContext(userPresenter, Preconditions.checkNotNull(
                activityComponent.context(),
                "Cannot return null from a non-@Nullable component method"));

        UserPresenter_MembersInjector.injectUserService(userPresenter, getUserService());
        return userPresenter;
    }

    private LaunchActivity injectLaunchActivity(LaunchActivity launchActivity) {

        // Wired like FeedbackActivity, but with a UserPresenter instead of a FeedbackPresenter,
        // plus the same ActivityComponent reference.
        BaseMvpActivity_MembersInjector.injectMPresenter(launchActivity, getUserPresenter());
        BaseMvpActivity_MembersInjector.injectMActivityComponent(launchActivity, activityComponent);
        return launchActivity;
    }

    private AccountUserFragment injectAccountUserFragment(AccountUserFragment accountUserFragment) {
        // Fragments get only a presenter; unlike the activities, no ActivityComponent reference is
        // stored on them.
        BaseMvpFragment_MembersInjector.injectMPresenter(accountUserFragment, getUserPresenter());
        return accountUserFragment;
    }

    private ImeiUserFragment injectImeiUserFragment(ImeiUserFragment imeiUserFragment) {
        // A separate UserPresenter from any other screen's, because getUserPresenter builds one
        // per call.
        BaseMvpFragment_MembersInjector.injectMPresenter(imeiUserFragment, getUserPresenter());
        return imeiUserFragment;
    }

    private UpPassWordFragment injectUpPassWordFragment(UpPassWordFragment upPassWordFragment) {
        // Same pattern as the other user fragments: one new presenter, service and repository per
        // injection.
        BaseMvpFragment_MembersInjector.injectMPresenter(upPassWordFragment, getUserPresenter());
        return upPassWordFragment;
    }

    /**
     * 构造器
     */
    public static final class Builder {
        private ActivityComponent activityComponent;

        private FeedbackModule feedbackModule;

        private UserModule userModule;

        private Builder() {

        }

        /**
         * Both modules are defaulted before the ActivityComponent check, which throws
         * IllegalStateException naming ActivityComponent's canonical class name when it is
         * missing.
         */
        public UserComponent build() {
            if (feedbackModule == null) {
                this.feedbackModule = new FeedbackModule();
            }
            if (userModule == null) {
                this.userModule = new UserModule();
            }
            if (activityComponent == null) {
                throw new IllegalStateException(
                    ActivityComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerUserComponent(this);
        }

        /**
         * Null throws NullPointerException at once; the default applies only when this setter is
         * never called.
         */
        public Builder userModule(UserModule userModule) {
            this.userModule = Preconditions.checkNotNull(userModule);
            return this;
        }

        /**
         * Same null rule as the user module setter; a supplied module replaces the default build
         * would create.
         */
        public Builder feedbackModule(FeedbackModule feedbackModule) {
            this.feedbackModule = Preconditions.checkNotNull(feedbackModule);
            return this;
        }

        public Builder activityComponent(ActivityComponent activityComponent) {
            this.activityComponent = Preconditions.checkNotNull(activityComponent);
            return this;
        }
    }
}
