package yo;

/** Marker the app component carries for the application's own entry point. */
public interface AppInjector {
}
