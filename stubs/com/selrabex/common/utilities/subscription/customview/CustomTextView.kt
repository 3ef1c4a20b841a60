// Stand-in for the maker's subscription library: the paywall's text view (a plain AppCompatTextView).
package com.selrabex.common.utilities.subscription.customview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class CustomTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs)
