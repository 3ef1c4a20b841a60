package app.functional;

import kotlin.jvm.functions.Function0;

/**
 * NoArgCallback
 * To invoke Callback without input param
 */
public interface NoArgCallback extends Function0 {
}
