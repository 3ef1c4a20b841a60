/*
 * Returns its single argument cast to PropertyDescriptor, shared through one static instance; an
 * argument of any other type throws ClassCastException.
 */
package app.messages.functions;

import descriptors.PropertyDescriptor;

import kotlin.jvm.functions.Function1;

public final class PropertySelector extends runtime.LambdaBase implements Function1 {
    public static final PropertySelector instance = new PropertySelector();

    public PropertySelector() {
        super(1);
    }

    @Override
    public final Object invoke(final Object obj) {
        PropertyDescriptor propertyDescriptor = (PropertyDescriptor)obj;
        return propertyDescriptor;
    }
}
