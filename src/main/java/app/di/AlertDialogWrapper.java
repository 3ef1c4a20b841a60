package app.di;

/** Marker the app component carries for its dialog entry point. */
public interface AlertDialogWrapper {
}
