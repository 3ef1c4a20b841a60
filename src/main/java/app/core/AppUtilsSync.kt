@file:JvmMultifileClass
@file:JvmName("AppUtilsKt")

package app.core

import android.util.Log

/*
 * The sync report events of the AppUtilsKt facade (ConversationSync). This part compiles on its
 * own while the facade's analytics (AppUtilsFunctions.kt, FirebaseManager) are still out of the
 * build, so the events go to the log; once they are in, AppUtilsFunctions.kt takes
 * @file:JvmMultifileClass too and these forward to logEventWithDefaults/logFirebaseEvent.
 */

private const val SYNC_TAG = "SyncReport"

/**
 * An event with its one parameter. From Java the last two arguments are Kotlin's defaults
 * leftovers (addSlash, then the default mask), as the callers pass them.
 */
fun logEventWithDefaults(eventName: String, paramName: String, paramValue: String, addSlash: Boolean, mask: Int) {
    Log.i(SYNC_TAG, "$eventName $paramName=$paramValue")
}

/**
 * The report of a full conversation sync: whether it was the first after becoming the default
 * app, how long it took, how many threads and messages it saw, threads per category (1, 2, 3)
 * and threads with a named contact.
 */
fun logHomeSync(
    firstTime: Boolean,
    seconds: Long,
    conversations: Int,
    messages: Int,
    category1: Int,
    category2: Int,
    withContactName: Int,
    category3: Int
) {
    val event = if (firstTime) "home_sync_cmplt_f" else "home_sync_cmplt"
    Log.i(
        SYNC_TAG,
        "$event secs=$seconds convs=$conversations msgs=$messages cat1=$category1 cat2=$category2 " +
            "cat3=$category3 named=$withContactName"
    )
}
