package sms.app.messages.app.message.box.message.base_module.model

/** An app language the user can pick: its name as shown and its locale code. */
data class Language(
    val countryName: String,
    val code: String
)
