package app.functional;

import kotlin.jvm.functions.Function1;

/**
 * OneArgFunction
 * To invoke Callback function to get return value
 */
public interface OneArgFunction extends Function1 {
}
