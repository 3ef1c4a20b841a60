/*
 * Wraps one non-null property object: invoke() returns its s() value, and l() returns the property
 * itself.
 */
package ak;

import kotlin.jvm.internal.Intrinsics;

public final class z0_2 extends k1_2 implements xj.p_2 {
   private final b1_2 property;

   public Object invoke() {
      return this.property.s();
   }

   @Override
   public o1_2 l() {
      return this.property;
   }

   public z0_2(b1_2 property) {
      super();
      Intrinsics.checkNotNullParameter(property, "property");
      this.property = property;
   }
}
