/*
 * Mutable holder of two strings and two ints, kept from code shrinking by @Keep.
 */
package sms.app.messages.app.message.box.message.me.presenter.onboarding.model

import androidx.annotation.Keep

@Keep
class OnBoardingModel(
    var title: String,
    var subtitle: String,
    var onBoardingImage: Int,
    var indicatorPos: Int
)
