package app.di;

public final class ActivityRetainedBuilderFactory {
  private final AppSingletonComponent singletonCImpl;

  public ActivityRetainedBuilderFactory(AppSingletonComponent paramAppSingletonComponent) {
    this.singletonCImpl = paramAppSingletonComponent;
  }

  /**
   * Each call makes a new retained component over the same singleton component.
   */
  public final ActivityRetainedComponent create() {
    return new ActivityRetainedComponent(this.singletonCImpl);
  }
}
