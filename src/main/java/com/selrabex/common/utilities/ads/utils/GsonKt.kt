/*
 * Routes JSON parsing and serialization through one shared Gson instance, and converts dp values
 * to pixels with the system display density.
 */
package com.selrabex.common.utilities.ads.utils

import android.content.res.Resources
import androidx.annotation.Keep
import com.google.gson.Gson

@Keep
private val gson = Gson()

// Exposed so the public inline reified extension can reach the shared instance.
@PublishedApi
internal fun getGson(): Gson {
    return gson
}

@Keep
inline fun <reified T> String.to(): T {
    return getGson().fromJson(this, T::class.java)
}

@Keep
fun <T> String.toAny(cls: Class<T>): T {
    return gson.fromJson(this, (cls))
}

@Keep
fun <T> T.toJson(): String {
    return gson.toJson(this)
}

@Keep
fun Int.toPx(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()
