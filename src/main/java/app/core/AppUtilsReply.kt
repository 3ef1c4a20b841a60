@file:JvmMultifileClass
@file:JvmName("AppUtilsKt")

package app.core

/** Background work of the screens (loading, saving, marking read), off the main thread. */
fun appScope(): AppScope = AppScope(AppUtils.getBackgroundScope())
