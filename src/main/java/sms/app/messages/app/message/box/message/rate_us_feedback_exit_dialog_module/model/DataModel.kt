/*
 * Bundles two Int image values and two strings into one immutable value.
 */
package sms.app.messages.app.message.box.message.rate_us_feedback_exit_dialog_module.model

import androidx.annotation.Keep

@Keep
data class DataModel(
        val img: Int,
        val reviewImg: Int,
        val txt: String,
        val txtName: String
)
