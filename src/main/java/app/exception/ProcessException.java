/*
 * Checked exception that carries only a message string, with no cause.
 */
package app.exception;

public final class ProcessException extends Exception {
   public ProcessException(String msg) {
      super(msg);
   }
}
