/*
 * Keep-annotated wrapper that holds one mutable DataWithNativeAd for element type T.
 */
package sms.app.messages.app.message.box.message.base_module.ads_prefix

import androidx.annotation.Keep

import com.selrabex.common.utilities.ads.model.DataWithNativeAd

@Keep
data class NativeAdModelWithData<T>(
    var dataWithNativeAd: DataWithNativeAd<T>
)
