/*
 * Holds one subscription product's price, billing period, trial and plan data, read from and
 * written to JSON by Gson through the annotated names and passed between Android components as a
 * Parcelable. The parcel path carries only the thirteen scalar fields. writeToParcel writes them
 * and the secondary constructor reads them back in the same order. As a result, productDetail,
 * purchasePlan and specialPlan always arrive as null, and baseKey arrives as its default.
 */
package com.selrabex.common.utilities.subscription.purchase

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.android.billingclient.api.ProductDetails as ProductDetail
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class ProductInfo(
    @Expose
    val id: String,
    @Expose
    @SerializedName("type")
    val type: String,
    @Expose
    @SerializedName("formatted_price")
    val basePlanId: String,
    @Expose
    @SerializedName("base_plan")
    val offer_token: String,
    @Expose
    @SerializedName("offer_token")
    val formattedPrice: String,
    @Expose
    @SerializedName("price_per_day")
    val pricePerDay: Float,
    @Expose
    @SerializedName("price_amount_micros")
    val priceAmountMicros: Long,
    @Expose
    @SerializedName("price_currency_code")
    val priceCurrencyCode: String,
    @Expose
    @SerializedName("billing_period")
    val billingPeriod: String,
    @Expose
    @SerializedName("billing_period_in_days")
    val billingPeriodInDays: Float,
    @Expose
    @SerializedName("free_trial_period")
    val freeTrialPeriod: String,
    @Expose
    @SerializedName("free_trial_in_days")
    val freeTrialInDays: Float,
    @Expose
    @SerializedName("renewal_time")
    var renewalTime: Long,
    @Expose
    @SerializedName("product_detail")
    val productDetail: ProductDetail?,
    @Expose
    @SerializedName("purchase_plan")
    val purchasePlan: PurchasePlan?,
    @Expose
    @SerializedName("special_plan")
    val specialPlan: SpecialPlan?,
    @Expose
    val baseKey: String? = null
) : Parcelable {
    /**
     * Reads values in exactly the order writeToParcel writes them, so reordering either side
     * shifts every later value into the wrong field. toString() turns each nullable readString
     * result into the non-null String the constructor needs.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString().toString(),
        parcel.readString().toString(),
        parcel.readString().toString(),
        parcel.readString().toString(),
        parcel.readString().toString(),
        parcel.readFloat(),
        parcel.readLong(),
        parcel.readString().toString(),
        parcel.readString().toString(),
        parcel.readFloat(),
        parcel.readString().toString(),
        parcel.readFloat(),
        parcel.readLong(),
        null,
        null,
        null,
    )

    /**
     * Zero declares that no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * renewalTime is a var, so the parcel carries whatever value it holds at write time.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(type)
        parcel.writeString(basePlanId)
        parcel.writeString(offer_token)
        parcel.writeString(formattedPrice)
        parcel.writeFloat(pricePerDay)
        parcel.writeLong(priceAmountMicros)
        parcel.writeString(priceCurrencyCode)
        parcel.writeString(billingPeriod)
        parcel.writeFloat(billingPeriodInDays)
        parcel.writeString(freeTrialPeriod)
        parcel.writeFloat(freeTrialInDays)
        parcel.writeLong(renewalTime)
    }

    /**
     * Android finds the Creator through the static CREATOR field, which this companion object
     * named CREATOR provides.
     */
    companion object CREATOR : Parcelable.Creator<ProductInfo> {
        override fun createFromParcel(parcel: Parcel): ProductInfo {
            return ProductInfo(parcel)
        }

        /**
         * Returns an array of nulls of the given size for the framework to fill.
         */
        override fun newArray(size: Int): Array<ProductInfo?> {
            return arrayOfNulls(size)
        }
    }
}
