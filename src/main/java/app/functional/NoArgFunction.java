package app.functional;

import kotlin.jvm.functions.Function0;

/**
 * NoArgFunction
 * To invoke Callback function to get return value
 */
public interface NoArgFunction extends Function0 {
}
