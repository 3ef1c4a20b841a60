// Stand-in for the maker's ad library: a list item that may carry a native ad (none here).
package com.selrabex.common.utilities.ads.model

class DataWithNativeAd<T>(var data: T? = null)
