/*
 * Builds an ActivityComponent from a Builder that needs an AppComponent, an ActivityModule and a
 * LifecycleProviderModule. build() checks all three, and the constructor copies them in through
 * initialize. The activity is read from its module once and kept. context() asks the AppComponent
 * on every call, and lifecycleProvider() asks its module on every call.
 */
package com.obnenia.weidai.base.injection.component;

import android.app.Activity;
import android.content.Context;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.obnenia.weidai.base.injection.module.ActivityModule;
import com.obnenia.weidai.base.injection.module.LifecycleProviderModule;

import dagger.internal.Preconditions;

/**
 * Context comes from the AppComponent, the activity from ActivityModule and the lifecycle provider
 * from LifecycleProviderModule.
 */
public final class DaggerActivityComponent implements ActivityComponent {
  private AppComponent appComponent;

  private Activity providerActivity;

  private LifecycleProviderModule lifecycleProviderModule;

  private DaggerActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The activity binding is @ActivityScope, so it is taken once and shared by every caller.
   */
  private void initialize(final Builder builder) {
    this.appComponent = builder.appComponent;
    // The activity is taken during construction, so a module that returns null fails at build time
    // rather than at the first activity() call.
    this.providerActivity = Preconditions.checkNotNull(
        builder.activityModule.providerActivity(),
        "Cannot return null from a non-@Nullable @Provides method");
    this.lifecycleProviderModule = builder.lifecycleProviderModule;
  }

  @Override
  public Context context() {
    // Delegates on every call; the check turns a null from the AppComponent into a
    // NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        appComponent.context(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Activity activity() {
    return providerActivity;
  }

  @Override
  public LifecycleProvider<?> lifecycleProvider() {
    // Nothing is cached here: each call runs provideLifecycleProvider again and returns whatever
    // it gives at that time.
    return Preconditions.checkNotNull(
        lifecycleProviderModule.provideLifecycleProvider(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static final class Builder {
    private ActivityModule activityModule;

    private LifecycleProviderModule lifecycleProviderModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Both modules need an argument, so none has a default: each one, and the AppComponent, must
     * be set or build() throws.
     */
    public ActivityComponent build() {
      if (activityModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      if (lifecycleProviderModule == null) {
        throw new IllegalStateException(
            LifecycleProviderModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerActivityComponent(this);
    }

    public Builder activityModule(ActivityModule activityModule) {
      // Each setter rejects null at once and returns the builder for chaining; a second call
      // replaces the earlier value.
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder lifecycleProviderModule(LifecycleProviderModule lifecycleProviderModule) {
      this.lifecycleProviderModule = Preconditions.checkNotNull(lifecycleProviderModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
