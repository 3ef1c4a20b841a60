/*
 * Static helpers that return a UTC ICU time zone, build a comparator-ordered PriorityQueue, and
 * complete a CompletableFuture with a value or an exception.
 */
package app.util;

import android.icu.util.TimeZone;

import retrofit2.HttpException;

import java.util.Comparator;
import java.util.PriorityQueue;
import java.util.concurrent.CompletableFuture;

public abstract class AsyncUtils {

    public static TimeZone utcTimeZone() {
        return android.icu.util.TimeZone.getTimeZone("UTC");
    }

    public static PriorityQueue createPriorityQueue(Comparator comparator) {
        return new PriorityQueue(comparator);
    }

    /**
     * A future that is already completed stays unchanged, and the flag returned by
     * completeExceptionally is ignored.
     */
    public static void completeWithException(CompletableFuture completableFuture, HttpException exception) {
        completableFuture.completeExceptionally(exception);
    }

    public static void completeWithValue(CompletableFuture completableFuture, Object value) {
        completableFuture.complete(value);
    }

    public static void completeWithThrowable(CompletableFuture completableFuture, Throwable th) {
        completableFuture.completeExceptionally(th);
    }
}
