/*
 * A builder for the service-level injector. A non-null Service must be passed to service before
 * build, or Dagger's builder check fails. The result is a ServiceMembersInjector tied to the
 * singleton component.
 */
package app.di;

import android.app.Service;

import java.util.Objects;

import dagger.internal.Preconditions;

public final class ServiceComponentBuilder implements dagger.hilt.android.internal.builders.ServiceComponentBuilder {
  private final SingletonComponentImpl singletonCImpl;

  private Service service;

  public ServiceComponentBuilder(SingletonComponentImpl paramAppSingletonComponent) {
    this.singletonCImpl = paramAppSingletonComponent;
  }

  public final ServiceMembersInjector build() {
    Preconditions.checkBuilderRequirement(this.service, Service.class);
    return new ServiceMembersInjector(this.singletonCImpl);
  }

  public ServiceComponentBuilder service(Service service) {
    this.service = Objects.requireNonNull(service);
    return this;
  }

}
