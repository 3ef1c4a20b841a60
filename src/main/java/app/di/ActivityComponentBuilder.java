package app.di;

import android.app.Activity;

import java.util.Objects;

import preconditions.LayoutUtils;

public final class ActivityComponentBuilder {
  private final SingletonComponentImpl singletonCImpl;

  private final ActivityRetainedComponent activityRetainedCImpl;

  private Activity activity;

  public ActivityComponentBuilder(SingletonComponentImpl paramAppSingletonComponent, ActivityRetainedComponent paramActivityRetainedComponent) {
    this.singletonCImpl = paramAppSingletonComponent;
    this.activityRetainedCImpl = paramActivityRetainedComponent;
  }

  public ActivityComponentBuilder setActivity(Activity activity) {
    // Null is rejected at once; build checks the field again before constructing.
    this.activity = Objects.requireNonNull(activity);
    return this;
  }

  public ActivityComponentImpl build() {
    LayoutUtils.checkBuilderRequirement(Activity.class, this.activity);
    // The activity is only checked for presence and is not passed to the component.
    return new ActivityComponentImpl(this.singletonCImpl, this.activityRetainedCImpl);
  }
}
