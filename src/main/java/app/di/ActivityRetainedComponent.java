package app.di;

import inject.Provider;

import retained.ActivityRetainedMarker;

import lifecycle.ActivityLifecycleHolder;

import component.ComponentMarker;

import providers.SingleProvider;

public final class ActivityRetainedComponent implements ActivityRetainedMarker, dagger.hilt.android.internal.managers.a_2, dagger.hilt.android.internal.managers.e_2, ComponentMarker {
  private Provider provideActivityRetainedLifecycleProvider;

  private final SingletonComponentImpl singletonCImpl;

  private final ActivityRetainedComponent activityRetainedCImpl;

  public ActivityRetainedComponent(SingletonComponentImpl paramAppSingletonComponent) {
    this.activityRetainedCImpl = this;
    this.singletonCImpl = paramAppSingletonComponent;
    // The lifecycle provider is wrapped once in the constructor; b reads the holder only through
    // this wrapper.
    this.provideActivityRetainedLifecycleProvider = SingleProvider.create(new ActivityRetainedLifecycleProvider(this.singletonCImpl, this.activityRetainedCImpl));
  }

  @Override
  public ActivityComponentBuilder a() {
    return new ActivityComponentBuilder(this.singletonCImpl, this.activityRetainedCImpl);
  }

  public ActivityLifecycleHolder b() {
    return (ActivityLifecycleHolder)this.provideActivityRetainedLifecycleProvider.get();
  }
}
