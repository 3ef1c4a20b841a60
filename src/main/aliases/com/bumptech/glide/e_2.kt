// com.bumptech.glide.e_2 = the AIDL-generated `_Parcel` helper of androidx.browser's ICustomTabsCallback/
// ICustomTabsService (R8 moved it under this name): a(parcel, creator) = _Parcel.readTypedObject, a
// presence int, then the object, or null when the int is 0.
package com.bumptech.glide

import android.os.Parcel
import android.os.Parcelable

object e_2 {
    @JvmStatic
    fun <T> a(parcel: Parcel, creator: Parcelable.Creator<T>): T? =
        if (parcel.readInt() != 0) creator.createFromParcel(parcel) else null
}
