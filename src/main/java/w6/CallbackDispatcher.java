/*
 * A Consumer that keeps only the kind and, when invoked, passes it to the EventHandler it
 * receives.
 */
package w6;

import v6.ConfigValue;

import j8.Consumer;

public final class CallbackDispatcher implements Consumer {
   public final int kind;

   public CallbackDispatcher(int kind, ConfigValue oldValue, ConfigValue newValue, ComponentContainer container) {
      this.kind = kind;
   }

   @Override
   public final void invoke(Object object) {
      ((EventHandler)object).handleKind(this.kind);
   }
}
