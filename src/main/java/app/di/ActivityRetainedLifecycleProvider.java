/*
 * A Provider that creates a new RetainedLifecycleImpl on every get call. ActivityRetainedComponent
 * wraps it in DoubleCheck, so each component keeps one instance.
 */
package app.di;

import javax.inject.Provider;

import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;

public final class ActivityRetainedLifecycleProvider implements Provider {
  private final SingletonComponentImpl singletonCImpl;

  private final ActivityRetainedComponent activityRetainedCImpl;

  private final int id ;

  public ActivityRetainedLifecycleProvider(SingletonComponentImpl paramAppSingletonComponent, ActivityRetainedComponent paramActivityRetainedComponent) {
    this.singletonCImpl = paramAppSingletonComponent;
    this.activityRetainedCImpl = paramActivityRetainedComponent;
    this.id = 0;
  }

  @Override
  public final Object get() {
    // id is fixed at 0 by the only constructor, so get always returns a new lifecycle and never
    // reaches the AssertionError.
    if (this.id == 0) {
      return new RetainedLifecycleImpl();
    }
    throw new AssertionError(this.id);
  }
}
