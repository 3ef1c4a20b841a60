// Stand-in for the maker's feedback library: response models of the feedback server.
package com.selrabex.common.utilities.feedback.presentation.feedback.model

/** A feedback category; sub-categories have the same shape. */
class FeedbackCategoryData(
    val id: String? = null,
    val subCategories: List<FeedbackCategoryData>? = null
)

class FeedbackCategoryResponse

class FeedbackResponse

class LibTokenResponse
