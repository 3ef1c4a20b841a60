// Stand-in for the maker's feedback library: image compression settings for attachments (kept, not applied).
@file:JvmName("DefaultConstraintKt")

package com.selrabex.common.utilities.feedback.custom.compress.constraint

import android.graphics.Bitmap

class Compression {
    var width: Int = 0
    var height: Int = 0
    var format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG
    var quality: Int = 100
}

/** Largest size, format and quality an attachment is compressed to. */
fun Compression.default_(width: Int, height: Int, format: Bitmap.CompressFormat, quality: Int) {
    this.width = width
    this.height = height
    this.format = format
    this.quality = quality
}
