/*
 * Passes the default PreferencesLiteMessage instance to its superclass constructor, nothing else.
 */
package app.datastore;

import androidx.datastore.preferences.protobuf.j0_2;

public final class PreferencesDescriptorLite extends j0_2 {

   public PreferencesDescriptorLite() {
      super(PreferencesLiteMessage.getDefaultInstance());
   }
}
