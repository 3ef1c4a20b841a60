/*
 * Converts the Room entities' list and object fields to JSON text with one shared Gson and back
 * again. Every reader goes through fromJson, so a null or empty column becomes null; the list
 * readers then replace that with a new empty ArrayList, while the object readers keep the null.
 * List writers always return JSON, at least "[]" for an empty list, and object writers map null to
 * a null column.
 */
package sms.app.messages.app.message.box.message.data_module.database

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import sms.app.messages.app.message.box.message.base_module.model.Contact
import sms.app.messages.app.message.box.message.base_module.model.Message
import sms.app.messages.app.message.box.message.base_module.model.MmsPart
import sms.app.messages.app.message.box.message.base_module.model.PhoneNumber
import sms.app.messages.app.message.box.message.base_module.model.Recipient

/**
 * Column forms of the fields SQLite has no type for: lists and nested objects are stored as JSON
 * text.
 */
object Converters {

    private val gson = Gson()

    /**
     * The reified T lets the anonymous TypeToken carry the full generic type, so list elements
     * come back as their declared class.
     */
    private inline fun <reified T> fromJson(json: String?): T? =
        if (json.isNullOrEmpty()) null else gson.fromJson<T>(json, object : TypeToken<T>() {}.type)

    /**
     * JvmStatic gives the DAO's Java code plain static methods on Converters.
     */
    @JvmStatic @TypeConverter
    fun fromRecipients(value: ArrayList<Recipient>): String = gson.toJson(value)

    @JvmStatic @TypeConverter
    fun toRecipients(json: String?): ArrayList<Recipient> = fromJson<ArrayList<Recipient>>(json) ?: ArrayList()

    @JvmStatic @TypeConverter
    fun fromMessage(value: Message?): String? = value?.let { gson.toJson(it) }

    @JvmStatic @TypeConverter
    fun toMessage(json: String?): Message? = fromJson<Message>(json)

    @JvmStatic @TypeConverter
    fun fromContact(value: Contact?): String? = value?.let { gson.toJson(it) }

    @JvmStatic @TypeConverter
    fun toContact(json: String?): Contact? = fromJson<Contact>(json)

    /**
     * Gson writes PhoneNumber's fields, so isDefault, which has no field of its own, travels as
     * the private default field.
     */
    @JvmStatic @TypeConverter
    fun fromPhoneNumbers(value: ArrayList<PhoneNumber>): String = gson.toJson(value)

    @JvmStatic @TypeConverter
    fun toPhoneNumbers(json: String?): ArrayList<PhoneNumber> = fromJson<ArrayList<PhoneNumber>>(json) ?: ArrayList()

    @JvmStatic @TypeConverter
    fun fromLongs(value: ArrayList<Long>): String = gson.toJson(value)

    @JvmStatic @TypeConverter
    fun toLongs(json: String?): ArrayList<Long> = fromJson<ArrayList<Long>>(json) ?: ArrayList()

    @JvmStatic @TypeConverter
    fun fromStrings(value: ArrayList<String>): String = gson.toJson(value)

    @JvmStatic @TypeConverter
    fun toStrings(json: String?): ArrayList<String> = fromJson<ArrayList<String>>(json) ?: ArrayList()

    @JvmStatic @TypeConverter
    fun fromParts(value: ArrayList<MmsPart>): String = gson.toJson(value)

    @JvmStatic @TypeConverter
    fun toParts(json: String?): ArrayList<MmsPart> = fromJson<ArrayList<MmsPart>>(json) ?: ArrayList()
}
