// Stand-in for the maker's subscription library: Gson model of a "special_offer" entry of the plan config.
package com.selrabex.common.utilities.subscription.purchase

import com.google.gson.annotations.SerializedName

/** type "lifetime" is a one-time product; anything else a subscription. */
data class SpecialPlan(
    @SerializedName("key")
    val key: String = "",
    @SerializedName("type")
    val type: String = "",
    @SerializedName("is_visible")
    var is_visible: Int = 0
)
