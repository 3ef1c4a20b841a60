// lo.MessagingTokenCallback = a Kotlin function type: the receiver of an FCM token (or of an error text).
package lo

typealias MessagingTokenCallback = (String) -> Unit
