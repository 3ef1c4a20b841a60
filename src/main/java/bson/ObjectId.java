/*
 * Wraps a 12-byte BSON object id in an ObjectIdValue and orders ids byte by byte. Equality, hash
 * code and the string form all come from the wrapped value. A regex object is held behind a
 * LazyValueImpl built from ObjectIdRegexInitializer when the class loads.
 */
package bson;

import bsonvalues.ObjectIdValue;

import initializers.ObjectIdRegexInitializer;

import lazyvalue.LazyValue;
import lazyvalue.LazyValueImpl;

import org.mongodb.kbson.BsonObjectId$Companion;

import intrinsics.IntrinsicsKt;

import types.BaseObjectId;

public final class ObjectId implements BaseObjectId {
    private static final ObjectIdCompanion Companion = new ObjectIdCompanion();
    private static final LazyValue OBJECT_ID_REGEX$delegate;

    static {
        ObjectIdRegexInitializer initializer = ObjectIdRegexInitializer.INSTANCE;
        OBJECT_ID_REGEX$delegate = new LazyValueImpl(initializer);
    }

    private final ObjectIdValue inner;

    public ObjectId(byte[] bytes) {
        // Any length other than 12 is rejected before the bytes reach the wrapped value.
        if (bytes.length != 12) {
            throw new IllegalArgumentException("byte array size must be 12");
        }
        ObjectIdValue.Companion.getClass();
        this.inner = BsonObjectId$Companion.a(bytes);
    }

    public final byte[] a() {
        return this.inner.toByteArray();
    }

    @Override
    public final int compareTo(Object obj) {
        int i;
        BaseObjectId other = (BaseObjectId) obj;
        IntrinsicsKt.checkNotNullParameter(other, "other");
        int i2 = 0;
        while (true) {
            if (i2 >= 12) {
                i = 0;
                break;
            }
            // Casts other to ObjectId, so any other BaseObjectId type throws ClassCastException.
            // Bytes compare as signed values, so 0x80 is -128 and sorts before 0x01. The first
            // differing byte decides, and 12 equal bytes give 0.
            if (a()[i2] != ((ObjectId) other).a()[i2]) {
                i = a()[i2] < ((ObjectId) other).a()[i2] ? -1 : 1;
                break;
            } else {
                i2++;
            }
        }
        return i;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ObjectId.class != obj.getClass()) {
            return false;
        }
        ObjectId objectId = (ObjectId) obj;
        return IntrinsicsKt.areEqual(this.inner, objectId.inner);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.inner.hashCode();
    }

    @Override // java.lang.Object
    public final String toString() {
        return this.inner.asString();
    }
}
