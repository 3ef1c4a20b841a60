/*
 * Passes the default PreferencesMessage instance to its superclass constructor.
 */
package app.datastore;

import androidx.datastore.preferences.protobuf.j0_2;

public final class PreferencesDescriptor extends j0_2 {

   public PreferencesDescriptor() {
      super(PreferencesMessage.getDefaultInstance());
   }
}
