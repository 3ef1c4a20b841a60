/*
 * Dispatches several callback interfaces from one class, picking behaviour by callbackType and
 * casting the two untyped arguments to whatever that branch expects. Because every entry point
 * casts firstArg and secondArg, the pair passed in must match the tag, or the call fails with
 * ClassCastException when it fires. The secondary constructor fixes tag 1 with a rate limit and an
 * updater, which run() reads back. Paid ad events are logged with their revenue fields, finished
 * tasks are forwarded to static helpers, and a consent update failure logs connectivity before
 * resuming the caller.
 */
package app.callbacks

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.support.v4.media.session.b_2

import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.inappmessaging.internal.RateLimitProto
import com.google.protobuf.k3_2

import ic.r_2

import id.j_2
import id.q_2

import io.realm.kotlin.internal.interop.MigrationCallback
import io.realm.kotlin.internal.interop.NativePointer

import java.util.Date

import kotlin.jvm.functions.Function0

import pc.x_2
import bson.o_2

import se.AdConfig

import app.core.logEventWithPrefix

class EventCallback(
    @JvmField val callbackType: Int,
    @JvmField val firstArg: Any?,
    @JvmField val secondArg: Any?
) : MigrationCallback, lh.c_2<Any?, Any?>, Continuation<Any?, Any?>, lh.a_2, OnPaidEventListener,
    ca.e_2 {

    /**
     * Tag 1 stores the rate limit as firstArg and the updater as secondArg, the same slots run()
     * casts them from.
     */
    constructor(updater: w0_2, rateLimit: RateLimitProto.RateLimit) : this(1, rateLimit, updater)

    override fun migrate(
        mirror: NativePointer<*>,
        old: NativePointer<*>,
        new: NativePointer<*>
    ) {
        val migrationContext = firstArg as o_2
        b_2.z(secondArg)
        // No user migration is present here, so the callback always fails
        throw NullPointerException()
    }

    /**
     * Tags 6 and 7 take the ad unit id from the AppOpenAd or InterstitialAd held in secondArg,
     * while any other tag expects secondArg to already be the id as a String; all branches log the
     * same event name with micros, currency and precision from adValue.
     */
    override fun onPaidEvent(adValue: AdValue) {
        when (callbackType) {
            6 -> {
                val eventPrefix = firstArg as String
                val appOpenAd = secondArg as AppOpenAd
                AdConfig.paidEventLogger.invoke(
                    eventPrefix,
                    "paid_ad_impression",
                    adValue.valueMicros,
                    adValue.currencyCode,
                    adValue.precisionType,
                    appOpenAd.adUnitId
                )
            }

            7 -> {
                val eventPrefix = firstArg as String
                val interstitialAd = secondArg as InterstitialAd
                AdConfig.paidEventLogger.invoke(
                    eventPrefix,
                    "paid_ad_impression",
                    adValue.valueMicros,
                    adValue.currencyCode,
                    adValue.precisionType,
                    interstitialAd.adUnitId
                )
            }

            else -> {
                val eventPrefix = firstArg as String
                val adUnitId = secondArg as String
                AdConfig.paidEventLogger.invoke(
                    eventPrefix,
                    "paid_ad_impression",
                    adValue.valueMicros,
                    adValue.currencyCode,
                    adValue.precisionType,
                    adUnitId
                )
            }
        }
    }

    /**
     * Tags 2 and 3 pass the task to a helper and return that same task, so a chained continuation
     * still sees it; tag 4 returns merger.e's result starting from 0L, and any other tag returns
     * q_2.a's result.
     */
    override fun then(task: Task<Any?>): Any? {
        return when (callbackType) {
            2 -> {
                val tasksHandler = firstArg as x_2
                val documentId = secondArg as String
                x_2.a(tasksHandler, documentId, task)
                task
            }

            3 -> {
                val merger = firstArg as j_2
                val serverTimestamp = secondArg as Date
                j_2.b(merger, serverTimestamp, task)
                task
            }

            4 -> {
                val merger = firstArg as j_2
                val queue = secondArg as Map<*, *>
                val intervals: IntArray = j_2.b
                merger.e(0L, task, queue)
            }

            else -> {
                q_2.a(firstArg as q_2, secondArg as Task<*>)
            }
        }
    }

    override fun run() {
        w0_2.a(
            secondArg as w0_2,
            firstArg as RateLimitProto.RateLimit
        )
    }

    /**
     * formError is never read; the only thing that varies in the logged event is whether a
     * validated network is active.
     */
    override fun onConsentInfoUpdateFailure(formError: ca.j_2?) {
        val activity = firstArg as Activity
        val callback = secondArg as Function0<Unit>

        val connectivityManager =
            activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkCapabilities =
            connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork())
        // A null capabilities object gives false, so no network and an unvalidated network both
        // log fail_update_i_false.
        val hasInternet =
            networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                ?: false

        val eventName =
            if (hasInternet) "fail_update_i_true" else "fail_update_i_false"

        logEventWithPrefix(eventName, "update", "concent_gather", true)

        // The callback runs after logging whatever the connectivity, so the caller's flow
        // continues even though consent info failed to update.
        callback()
    }

    /**
     * Builds a new RateLimit from firstArg whose limits map binds the key from secondArg to obj's
     * counter plus one; for example, a counter of 4 under key k yields a RateLimit mapping k to 5,
     * with the other entries copied over.
     */
    override fun apply(obj: Any?): Any? {

        var counter: RateLimitProto.Counter = obj as RateLimitProto.Counter

        // Copy the counter with its value incremented by one
        val builder: k3_2 = RateLimitProto.Counter.newBuilder(counter)
        builder.e()
        (builder.c as RateLimitProto.Counter).clearValue()
        val incrementedValue = counter.value + 1L
        builder.e()
        (builder.c as RateLimitProto.Counter).setValue(incrementedValue)

        // Also update the limits map in RateLimit
        val rateLimit = (firstArg) as RateLimitProto.RateLimit
        val updatedCounter = builder.b() as RateLimitProto.Counter
        val rateLimitBuilder: k3_2 =
            RateLimitProto.RateLimit.newBuilder(rateLimit)
        val accountId: r_2 = secondArg as r_2
        val limitKey: String = accountId.b()
        rateLimitBuilder.e()

        val limitsMap =
            (rateLimitBuilder.c as RateLimitProto.RateLimit).getMutableLimitsMap()
        // put replaces any existing entry for the key, so repeated applications raise one counter
        // instead of adding duplicates.
        limitsMap.put(limitKey, updatedCounter)

        return rateLimitBuilder.b() as RateLimitProto.RateLimit
    }
}
