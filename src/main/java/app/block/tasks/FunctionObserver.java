/*
 * Adapts a Kotlin one-argument function into an Observer whose onChanged passes each value
 * straight to that function. Identity follows the wrapped function: hashCode is its hash, and
 * equals hands both function delegates to u0_2.c.
 */
package app.block.tasks;

import androidx.lifecycle.Observer;

import kotlin.Function;

import kotlin.jvm.functions.Function1;

import qg.u0_2;

import kotlin.jvm.internal.FunctionAdapter;

public final class FunctionObserver implements Observer, FunctionAdapter {
   private final Function1 function;

   public FunctionObserver(Function1 function) {
      this.function = function;
   }

   @Override
   public final boolean equals(Object other) {
      boolean result;
      // Anything that is not both an Observer and a FunctionAdapter, null included, is unequal
      // without calling u0_2.c.
      if(other instanceof Observer && other instanceof FunctionAdapter) {
         result = u0_2.c(this.function, ((FunctionAdapter)other).getFunctionDelegate());
      } else {
         result = false;
      }

      return result;
   }

   @Override
   public final Function getFunctionDelegate() {
      return this.function;
   }

   @Override
   public final int hashCode() {
      return this.function.hashCode();
   }

   @Override
   public final void onChanged(Object value) {
      this.function.invoke(value);
   }
}
