package app.functional;

import kotlin.jvm.functions.Function1;

/**
 * OneArgCallback
 * To invoke Callback to receive value
 */
public interface OneArgCallback extends Function1 {
}
