package app.exception;

/**
 * Checked exception holding just a message string; it adds nothing to Exception.
 */
public final class ValidationException extends Exception {
   public ValidationException(String msg) {
      super(msg);
   }
}
