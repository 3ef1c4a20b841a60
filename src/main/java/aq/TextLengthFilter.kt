package aq

import android.text.InputFilter

/** Limits the search query to MAX_LENGTH characters. */
class TextLengthFilter : InputFilter.LengthFilter(MAX_LENGTH) {
    companion object {
        const val MAX_LENGTH = 100
    }
}
