/*
 * An activity-retained component sitting between the singleton component and per-activity
 * components. It makes ActivityComponentBuilder instances that carry both itself and the
 * singleton, and it lazily holds a single RetainedLifecycleImpl. Because the lifecycle provider is
 * wrapped in DoubleCheck, the first getActivityRetainedLifecycle call creates the object and later
 * calls on the same component return that same one.
 */
package app.di;

import javax.inject.Provider;


import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

import dagger.internal.DoubleCheck;

public final class ActivityRetainedComponent implements dagger.hilt.android.components.ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
  /**
   * A raw Provider, hence the cast in getActivityRetainedLifecycle. It is set once in the
   * constructor.
   */
  private Provider provideActivityRetainedLifecycleProvider;

  private final SingletonComponentImpl singletonCImpl;

  private final ActivityRetainedComponent activityRetainedCImpl;

  public ActivityRetainedComponent(SingletonComponentImpl paramAppSingletonComponent) {
    this.activityRetainedCImpl = this;
    this.singletonCImpl = paramAppSingletonComponent;
    this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new ActivityRetainedLifecycleProvider(this.singletonCImpl, this.activityRetainedCImpl));
  }

  @Override
  public ActivityComponentBuilder activityComponentBuilder() {
    return new ActivityComponentBuilder(this.singletonCImpl, this.activityRetainedCImpl);
  }

  public RetainedLifecycleImpl getActivityRetainedLifecycle() {
    return (RetainedLifecycleImpl)this.provideActivityRetainedLifecycleProvider.get();
  }
}
