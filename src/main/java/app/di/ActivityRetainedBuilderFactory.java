/*
 * Hands out new ActivityRetainedComponent instances bound to the shared singleton component. build
 * simply delegates to create, so each call of either yields a separate component.
 */
package app.di;

public final class ActivityRetainedBuilderFactory implements dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
  private final SingletonComponentImpl singletonCImpl;

  public ActivityRetainedBuilderFactory(SingletonComponentImpl paramAppSingletonComponent) {
    this.singletonCImpl = paramAppSingletonComponent;
  }

  public final ActivityRetainedComponent create() {
    return new ActivityRetainedComponent(this.singletonCImpl);
  }

  @Override
  public final ActivityRetainedComponent build() {
    return create();
  }
}
