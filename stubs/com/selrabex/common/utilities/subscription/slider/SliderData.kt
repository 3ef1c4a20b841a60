// Stand-in for the maker's subscription library: one page of the paywall slider.
package com.selrabex.common.utilities.subscription.slider

import java.io.Serializable

/** indicatorPos: the dot of the page indicator this page lights. */
data class SliderData(val indicatorPos: Int = 0) : Serializable
