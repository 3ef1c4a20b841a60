/*
 * Converter base whose toRealm and fromRealm both return their argument unchanged, for values
 * stored without conversion.
 */
package bson;

public abstract class AbstractIdentityConverter extends AbstractConverter {
    @Override // bson.AbstractConverter
    public final Object toRealm(Object obj) {
        return obj;
    }

    @Override // bson.AbstractConverter
    public final Object fromRealm(Object obj) {
        return obj;
    }
}
