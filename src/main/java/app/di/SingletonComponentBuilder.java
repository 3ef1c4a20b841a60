/*
 * Builds the root SingletonComponentImpl from a ProviderHelper module and Hilt's
 * ApplicationContextModule. The context module must be set first or build fails its builder check,
 * while a ProviderHelper is created on demand when none is held.
 */
package app.di;

import cq.ProviderHelper;

import dagger.internal.Preconditions;

import dagger.hilt.android.internal.modules.ApplicationContextModule;

public final class SingletonComponentBuilder {
  private ProviderHelper appModule;

  private ApplicationContextModule applicationContextModule;

  public final void setApplicationContextModule(ApplicationContextModule applicationContextModule) {
    this.applicationContextModule = applicationContextModule;
  }

  public final SingletonComponentImpl build() {
    if (this.appModule == null) {
        this.appModule = new ProviderHelper();
    }
    Preconditions.checkBuilderRequirement(this.applicationContextModule, ApplicationContextModule.class);
    return new SingletonComponentImpl(this.appModule, this.applicationContextModule);
  }
}
