/*
 * Carries one feedback text that Gson maps to a JSON object's message field.
 */
package sms.app.messages.app.message.box.message.rate_us_feedback_exit_dialog_module.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class AddFeedback(

        @SerializedName("message")
        val message: String
)
