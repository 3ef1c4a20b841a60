/*
 * Returns its single argument cast to FunctionDescriptor, shared through one static instance; an
 * argument of any other type throws ClassCastException.
 */
package app.messages.functions;

import descriptors.FunctionDescriptor;

import kotlin.jvm.functions.Function1;

public final class FunctionSelector extends runtime.LambdaBase implements Function1 {
    public static final FunctionSelector instance = new FunctionSelector();

    public FunctionSelector() {
        super(1);
    }

    @Override
    public final Object invoke(final Object obj) {
        FunctionDescriptor functionDescriptor = (FunctionDescriptor)obj;
        return functionDescriptor;
    }
}
