package app.di;

import appmodule.ProviderHelper;

import preconditions.LayoutUtils;

import appcontext.AppContextModule;

public final class SingletonComponentBuilder {
  private ProviderHelper appModule;

  private AppContextModule applicationContextModule;

  public final void setApplicationContextModule(AppContextModule applicationContextModule) {
    this.applicationContextModule = applicationContextModule;
  }

  public final SingletonComponentImpl build() {
    // The app module falls back to a new instance; this builder has no setter for it.
    if (this.appModule == null) {
        this.appModule = new ProviderHelper();
    }
    // The context module has no default, unlike appModule, and is checked before construction.
    LayoutUtils.checkBuilderRequirement(AppContextModule.class, this.applicationContextModule);
    return new SingletonComponentImpl(this.appModule, this.applicationContextModule);
  }
}
