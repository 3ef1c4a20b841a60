package bs;

/** Marker the app component carries for the widget provider. */
public interface WidgetInjector {
}
