/*
 * Single-method source of a value, returned as an untyped Object.
 */
package provider;

public interface Supplier {
  Object getValue();
}
