/*
 * Converts between app-side Integer values and stored Long values, passing null through unchanged
 * in both directions.
 */
package bson;

import io.realm.kotlin.internal.interop.n_2;
import io.realm.kotlin.internal.interop.realm_value_t;

import intrinsics.IntrinsicsKt;

public final class IntToLongConverter extends AbstractConverter {
    public static final IntToLongConverter INSTANCE = new IntToLongConverter();

    @Override // bson.AbstractConverter
    public final realm_value_t toRealmValue(n_2 valueFactory, Object obj) {
        // Casts to Long, so this expects the widened value that toRealm produces; an Integer here
        // fails with ClassCastException.
        return valueFactory.i((Long) obj);
    }

    @Override // bson.AbstractConverter
    public final Object fromRealmValue(realm_value_t value) {
        return IntrinsicsKt.readLong(value);
    }

    @Override // bson.AbstractConverter
    public final Object fromRealm(Object obj) {
        Long l = (Long) obj;
        if (l != null) {
            // Narrowing keeps only the low 32 bits, so a stored 4294967297 reads back as 1.
            return Integer.valueOf((int) l.longValue());
        }
        return null;
    }

    @Override // bson.AbstractConverter
    public final Object toRealm(Object obj) {
        Integer num = (Integer) obj;
        if (num != null) {
            return Long.valueOf(num.intValue());
        }
        return null;
    }
}
