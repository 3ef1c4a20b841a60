/*
 * Collects the Activity that Dagger's builder check requires, then builds an ActivityComponentImpl
 * that shares the singleton and activity-retained components given to the constructor.
 */
package app.di;

import android.app.Activity;

import java.util.Objects;

import dagger.internal.Preconditions;

public final class ActivityComponentBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
  private final SingletonComponentImpl singletonCImpl;

  private final ActivityRetainedComponent activityRetainedCImpl;

  private Activity activity;

  public ActivityComponentBuilder(SingletonComponentImpl paramAppSingletonComponent, ActivityRetainedComponent paramActivityRetainedComponent) {
    this.singletonCImpl = paramAppSingletonComponent;
    this.activityRetainedCImpl = paramActivityRetainedComponent;
  }

  public ActivityComponentBuilder activity(Activity activity) {
    // Rejects null at once with a NullPointerException, so after this setter has run, build sees a
    // non-null activity and passes its requirement check.
    this.activity = Objects.requireNonNull(activity);
    return this;
  }

  public ActivityComponentImpl build() {
    Preconditions.checkBuilderRequirement(this.activity, Activity.class);
    return new ActivityComponentImpl(this.singletonCImpl, this.activityRetainedCImpl);
  }
}
