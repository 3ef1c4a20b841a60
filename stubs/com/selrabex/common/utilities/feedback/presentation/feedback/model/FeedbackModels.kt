// Stand-in for the maker's feedback library: response models of the feedback server.
package com.selrabex.common.utilities.feedback.presentation.feedback.model

import com.google.gson.annotations.SerializedName

/** A feedback category; sub-categories have the same shape. */
class FeedbackCategoryData(
    val id: String? = null,
    @SerializedName("name") val name: String? = null,
    val subCategories: List<FeedbackCategoryData>? = null
)

/** Answer of `v1/feedback/categories`: the categories in `data`. */
class FeedbackCategoryResponse(
    @SerializedName("status") val status: String? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("data") val data: List<FeedbackCategoryData>? = null
)

/** Answer of `v2/feedback/addFeedback`. */
class FeedbackResponse(
    @SerializedName("status") val status: String? = null,
    @SerializedName("message") val message: String? = null
)

/** Answer of `v1/token/createToken`: the token later calls send as their Authorization header. */
class LibTokenResponse(
    @SerializedName("status") val status: String? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("token") val token: String? = null
)
