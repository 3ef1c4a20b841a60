/*
 * One object serves many callback interfaces, and its kind value picks which bundle parser
 * fromBundle uses. The other callbacks delegate, map, log or do nothing. Both constructors keep
 * only the kind.
 */
package w6;

import android.os.Bundle;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.components.ComponentRegistrar;

import db.MessageSnapshot;

import java.util.List;

import g8.BundleParserB;
import g8.BundleParserC;
import h.ImLogger;
import hb.MessageMapper;
import jc.ObservableEvent;
import jc.ObservableSource;
import k8.BundleParserD;
import k8.BundleParserE;
import lh.AdEventListener;
import v6.ConfigRegistry;
import v6.ConfigResult;
import v6.ConfigSource;
import w7.BundleParserA;
import y6.MessageStore;
import p9.ValueProvider;
import gd.EventSource;
import h6.ModelListener;
import j8.Consumer;
import ua.ComponentListener;

public final class ComponentFactory implements Consumer, ConfigSource, ValueProvider, EventSource, ComponentListener, ObservableSource, ModelListener, OnSuccessListener, AdEventListener {
   public final int kind;

   public ComponentFactory(int kind) {
      this.kind = kind;
   }

   @Override
   public List getComponents(ComponentRegistrar container) {
      // Returns whatever list the registrar supplies, without filtering.
      return container.getComponents();
   }

   @Override
   public Object apply(Object object) {
      // The argument must be a MessageSnapshot, else the cast throws ClassCastException.
      return MessageMapper.map((MessageSnapshot)object);
   }

   @Override
   public ConfigResult fromBundle(Bundle bundle) {
      // Kinds 0, 3, 4 and 7 each have their own parser; every other kind, such as 1, 2 or 5, falls
      // through to BundleParserE.
      switch (this.kind) {
         case 0: {
            return BundleParserA.fromBundle(bundle);
         }
         case 3: {
            return BundleParserB.fromBundle(bundle);
         }
         case 4: {
            return BundleParserC.fromBundle(bundle);
         }
         case 7: {
            return BundleParserD.fromBundle(bundle);
         }
         default: {
            return BundleParserE.fromBundle(bundle);
         }
      }
   }

   @Override
   public void onEvent(ObservableEvent event) {
   }

   @Override
   public void run() {
      ImLogger.debug("Impression store write success");
   }

   public ComponentFactory(ComponentContainer container, ConfigRegistry registry, MessageStore store, int kind) {
      this.kind = kind;
   }

   @Override
   public void invoke(Object object) {
      // the listener callbacks for these events do nothing
      switch (this.kind) {
         case 0: {
            break;
         }
         default: {
            break;
         }
      }
   }

   @Override
   public void onSuccess(Object object) {
      // The result is cast to String; a null ID is logged as the text null.
      ImLogger.info("Starting InAppMessaging runtime with Installation ID " + (String)object);
   }
}
