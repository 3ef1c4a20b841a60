/*
 * Lazily builds one preferences store per delegate the first time it is read as a property of a
 * Context, then returns that same store on every later read. Creation uses double-checked locking
 * on a private lock. It builds the migrations from the application context and wires a file
 * producer, an update collector and a handler into a single-process store. The file producer is
 * DispatchingLambda branch 0, which reads this delegate's name back through getName.
 */
package app.datastore;

import android.content.Context;

import java.util.List;

import coroutines.ContextProvider;

import corruption.ObjectSupport;

import handlers.CorruptionHandler;

import intrinsics.IntrinsicsKt;

import kotlin.jvm.functions.Function1;

import listutils.CollectionsKt;

import preferences.PreferenceStore;
import preferences.ProducerLambda;

import properties.ReadOnlyPropertyRef;

import reflect.PropertyRef;

import app.data.update.SingleProcessStore;
import app.data.update.StoreHandle;
import app.data.update.UpdateDataCollector;

public final class DataStoreDelegate implements ReadOnlyPropertyRef {

   /**
    * Volatile so that the unlocked read in getValue sees a fully built store once another thread
    * has published it.
    */
   private volatile StoreHandle INSTANCE;
   private CorruptionHandler corruptionHandler;
   private final String name;
   /**
    * Called once, inside the lock, with the application context.
    */
   private final Function1<Context, List<Object>> produceMigrations;
   private final ContextProvider scope;
   private final Object lock;

   public DataStoreDelegate(String name, Function1 produceMigrations, ContextProvider scope) {
      this.name = name;
      this.produceMigrations = produceMigrations;
      this.scope = scope;
      this.lock = new Object();
   }

   /**
    * Static accessor that lets DispatchingLambda branch 0 read the private name when it builds the
    * store file path.
    */
   public static final String getName(DataStoreDelegate delegate) {
      return delegate.name;
   }

   @Override
   public final Object getValue(Object thisRef, PropertyRef property) {
      // The property owner must be a Context; any other owner fails this cast.
      Context context = (Context) thisRef;
      StoreHandle store = this.INSTANCE;
      if (store == null) {
         synchronized (this.lock) {
            // Second check under the lock, so threads that race past the first check still build
            // only one store.
            if (this.INSTANCE == null) {
               // The application context is used, so the store and its file producer do not hold
               // the caller's context.
               Context applicationContext = context.getApplicationContext();
               Function1<Context, List<Object>> produceMigrations = this.produceMigrations;
               List<Object> migrations = produceMigrations.invoke(applicationContext);
               ContextProvider scope = this.scope;
               // Branch 0 runs later, when the store needs its file; it places the file under the
               // app's files directory.
               DispatchingLambda produceFile = new DispatchingLambda(0, applicationContext, this);
               ProducerLambda fileProducer = new ProducerLambda(produceFile, 0);
               ObjectSupport handler = new ObjectSupport();
               List initializers = CollectionsKt.listOf(new UpdateDataCollector(migrations));
               SingleProcessStore delegate = new SingleProcessStore(fileProducer, initializers, handler, scope);
               // Assigned only after the whole store is built, so the volatile write never exposes
               // a half-built instance.
               this.INSTANCE = new PreferenceStore(delegate);
            }
            // Re-read under the lock to pick up a store built either here or by a thread that won
            // the race.
            store = this.INSTANCE;
            IntrinsicsKt.checkNotNull(store);
         }
      }
      return store;
   }
}
