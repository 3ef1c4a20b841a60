/*
 * Base for context elements that all register under one private key, so a context holds at most
 * one of them; subclasses supply describeContext.
 */
package coroutines;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

public abstract class BaseContextElement extends AbstractCoroutineContextElement implements ContextMarker {

    private static final CoroutineContext.Key<BaseContextElement> KEY = new CoroutineContext.Key<BaseContextElement>() {};

    protected BaseContextElement() {
        super(KEY);
    }

    public abstract String describeContext(CoroutineContext context);
}
