package app.util

/**
 * The paywall's type helper. The paywall dialog takes it as an opaque handle (setTypeUtils) and
 * reads nothing from it, so it carries no state.
 */
class TypeUtils
