package app.di;

import android.app.Service;

import java.util.Objects;

import preconditions.LayoutUtils;

public final class ServiceComponentBuilder {
  private final SingletonComponentImpl singletonCImpl;

  private Service service;

  public ServiceComponentBuilder(SingletonComponentImpl paramAppSingletonComponent) {
    this.singletonCImpl = paramAppSingletonComponent;
  }

  public final ServiceMembersInjector build() {
    LayoutUtils.checkBuilderRequirement(Service.class, this.service);
    // The service is only checked here; the injector receives just the singleton component.
    return new ServiceMembersInjector(this.singletonCImpl);
  }

  public ServiceComponentBuilder setService(Service service) {
    this.service = Objects.requireNonNull(service);
    return this;
  }

}
