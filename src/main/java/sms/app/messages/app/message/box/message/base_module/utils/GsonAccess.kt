@file:JvmName("GsonAccess")

package sms.app.messages.app.message.box.message.base_module.utils

import com.google.gson.Gson

/** The Gson the backup writer serialises with (plain settings, so backups read back with Gson()). */
fun getGson(): Gson = Gson()
