package coroutines;

public abstract class BaseContextElement extends kotlin.coroutines.AbstractCoroutineContextElement implements ContextMarker {

    protected BaseContextElement() {
        super(null);
    }

    /**
     * Subclasses return a description of this element within the given context.
     */
    public abstract String describeContext(kotlin.coroutines.CoroutineContext context);
}
