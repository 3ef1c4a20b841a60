package sms.app.messages.app.message.box.message.base_module.model

import android.net.Uri

/** Something attached to an outgoing MMS: an image (by uri) or a contact card (vCard text). */
sealed class Attachment {

    data class Image(val uri: Uri) : Attachment()

    data class Contact(val vCard: String) : Attachment()
}
