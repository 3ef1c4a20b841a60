package provider;

/** Marker of the service component for services it injects nothing into. */
public interface ServiceInjectorA {
}
