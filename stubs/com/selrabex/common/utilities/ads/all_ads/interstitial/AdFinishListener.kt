// Stand-in for the maker's ad library: listener handed to a full-screen ad load (no members are called).
package com.selrabex.common.utilities.ads.all_ads.interstitial

interface AdFinishListener
