// Stand-in for the maker's ad library: a first ad unit id and its fallback ("back") id.
package com.selrabex.common.utilities.ads.model

data class AdIdModel(val firstId: String, val backId: String)
