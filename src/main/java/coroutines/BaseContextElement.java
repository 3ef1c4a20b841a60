package coroutines;

public abstract class BaseContextElement extends kotlin.coroutines.AbstractCoroutineContextElement implements ContextMarker {

    private static final kotlin.coroutines.CoroutineContext.Key<BaseContextElement> KEY =
            new kotlin.coroutines.CoroutineContext.Key<BaseContextElement>() {};

    protected BaseContextElement() {
        super(KEY);
    }

    /**
     * Subclasses return a description of this element within the given context.
     */
    public abstract String describeContext(kotlin.coroutines.CoroutineContext context);
}
