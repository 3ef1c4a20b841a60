/*
 * Each property is a typed Preference bound to a fixed key and fallback. Building one reads
 * nothing: a value is read from the store only when get() is called, so the defaults below apply
 * only to keys missing from the old file.
 */
package qo

import ro.Preference
import ro.PreferenceStore

/** The old settings under their old keys, as the preference migration reads them. */
class PreferenceRepository(val rxPrefs: PreferenceStore) {
    /**
     * A fallback here cannot be told apart from a stored value through get().
     * PreferenceStore.checkKeyAvailable with this key shows whether the key is really stored.
     */
    val drop: Preference<Boolean> = rxPrefs.getBoolean("drop", true)
    val systemFont: Preference<Boolean> = rxPrefs.getBoolean("systemFont", false)
    val autoColor: Preference<Boolean> = rxPrefs.getBoolean("autoColor", true)
    /**
     * The property name and the stored key differ ("wake"). Anything reading or deleting this
     * setting must use the key, not the name.
     */
    val notificationWake: Preference<Boolean> = rxPrefs.getBoolean("wake", false)
    val reply: Preference<Boolean> = rxPrefs.getBoolean("reply", false)
    val replyTapDismiss: Preference<Boolean> = rxPrefs.getBoolean("replyTapDismiss", true)
    val delivery: Preference<Boolean> = rxPrefs.getBoolean("delivery", false)
    val textSize: Preference<Int> = rxPrefs.getInteger("textSize", 1)
    /**
     * These keys are named differently from their properties ("notification_previews",
     * "notifAction1" to "notifAction3"). A rename on either side breaks the link to the stored
     * value.
     */
    val notificationPreviews: Preference<Int> = rxPrefs.getInteger("notification_previews", 0)
    val notificationAction1: Preference<Int> = rxPrefs.getInteger("notifAction1", 1)
    val notificationAction2: Preference<Int> = rxPrefs.getInteger("notifAction2", 2)
    val notificationAction3: Preference<Int> = rxPrefs.getInteger("notifAction3", 0)
    val sendDelay: Preference<Int> = rxPrefs.getInteger("sendDelay", 0)
    val swipeRight: Preference<Int> = rxPrefs.getInteger("swipeRight", 1)
    val swipeLeft: Preference<Int> = rxPrefs.getInteger("swipeLeft", 1)
    val autoDelete: Preference<Int> = rxPrefs.getInteger("autoDelete", 0)
    val mmsSize: Preference<Int> = rxPrefs.getInteger("mmsSize", 300)
    val nightMode: Preference<Int> = rxPrefs.getInteger("nightMode", 0)
    /**
     * A stored null also reads as the empty default, because PreferenceStore.getString maps null
     * to def.
     */
    val signature: Preference<String> = rxPrefs.getString("signature", "")
    val downloadUri: Preference<String> = rxPrefs.getString("downloadUri", "")
}
