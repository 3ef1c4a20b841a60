/*
 * Returns its single argument cast to CallableDescriptor, shared through one static instance; an
 * argument of any other type throws ClassCastException.
 */
package app.messages.functions;

import descriptors.CallableDescriptor;

import kotlin.jvm.functions.Function1;

public final class CallableSelector extends runtime.LambdaBase implements Function1 {
    public static final CallableSelector instance = new CallableSelector();

    public CallableSelector() {
        super(1);
    }

    @Override
    public final Object invoke(final Object obj) {
        CallableDescriptor callableDescriptor = (CallableDescriptor)obj;
        return callableDescriptor;
    }
}
