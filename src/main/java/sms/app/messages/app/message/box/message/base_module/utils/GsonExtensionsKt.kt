/*
 * Extension helpers that convert between JSON strings and objects through one Gson instance shared
 * at file level.
 */
@file:JvmName("GsonExtensionsKt")

package sms.app.messages.app.message.box.message.base_module.utils

import androidx.annotation.Keep
import com.google.gson.Gson

@Keep
val gson = Gson()

@Keep
inline fun <reified T> String.to(): T {
    return gson.fromJson(this, T::class.java)
}

@Keep
fun <T> T.toJson(): String {
    return gson.toJson(this)
}

@Keep
fun <T> String.toAny(cls: Class<T>): T {
    return gson.fromJson(this, cls)
}
