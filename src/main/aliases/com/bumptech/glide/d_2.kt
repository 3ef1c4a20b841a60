// Not Glide: the app's shared outlined helpers that the build placed in this package.
// d(tag, msg) = Log.d; e(msg) = Log.e under the app's log tag; P(activity) = the base screens' start hook, which does nothing here.
package com.bumptech.glide

import android.app.Activity
import android.util.Log

object d_2 {
    @JvmStatic
    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    @JvmStatic
    fun e(msg: String) {
        Log.e("MessageAppLog", msg)
    }

    @JvmStatic
    fun P(activity: Activity) {
    }
}
