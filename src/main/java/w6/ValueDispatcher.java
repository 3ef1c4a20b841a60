/*
 * A Consumer holding a config key and a kind; kind 0 ignores the argument, while any other kind,
 * say 1, casts it to EventHandler and passes the key to handleConfigKey.
 */
package w6;

import v6.ConfigKey;
import v6.ExtendedConfigKey;

import j8.Consumer;

public final class ValueDispatcher implements Consumer {
   public final ConfigKey payload;
   public final int kind;

   public ValueDispatcher(ComponentContainer container, ExtendedConfigKey key, int kind) {
      this.kind = kind;
      this.payload = key;
   }

   @Override
   public final void invoke(Object object) {
      switch (this.kind) {
         case 0: {
            // the listener callback for this event does nothing
            break;
         }
         default: {
            ((EventHandler)object).handleConfigKey(this.payload);
         }
      }
   }
}
