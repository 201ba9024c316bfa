package com.obnenia.weidai.base.injection.component;

import android.content.Context;

import com.obnenia.weidai.base.injection.module.AppModule;

import dagger.internal.Preconditions;

/**
 * Holds the single Context that AppModule provides for the whole application.
 */
public final class DaggerAppComponent implements AppComponent {
  private Context providerContext;

  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The context is taken once here, so every caller of context() shares it (the @Singleton
   * binding).
   */
  private void initialize(final Builder builder) {
    this.providerContext = Preconditions.checkNotNull(
        builder.appModule.providerContext(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Context context() {
    return providerContext;
  }

  public static final class Builder {
    private AppModule appModule;

    private Builder() {}

    /**
     * AppModule has no default, because it needs the application: build() throws without it.
     */
    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
