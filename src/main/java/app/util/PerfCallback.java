/*
 * Records request timing into a network-metric builder and then hands each failure or response to
 * the wrapped callback, so the metric is captured before the wrapped handler runs. The start time
 * is supplied by the creator, and a second reading is taken from the shared timer when the
 * callback fires.
 */
package app.util;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.firebase.perf.util.Timer;

import java.io.IOException;

import um.Callback;
import um.HttpUrl;
import um.Request;
import um.Response;

import ym.j_2;

/**
 * {@link Callback} class that wraps a custom Callback and also collects network metrics when each
 * event occurs.
 */
public final class PerfCallback implements Callback {

    private final Timer timer;
    private final long startTimeMicros;
    private final Callback callback;
    private final yc.e_2 networkMetricBuilder;

    public PerfCallback(
            Callback callback, dd.f_2 transportManager, Timer timer, long startTimeMicros) {
        this.callback = callback;
        this.networkMetricBuilder = new yc.e_2(transportManager);
        this.startTimeMicros = startTimeMicros;
        this.timer = timer;
    }

    @Override
    public final void onFailure(j_2 call, IOException e) {
        Request request = call.v0();
        // With no request, only the timing fields are filled before the failure is logged.
        if (request != null) {
            HttpUrl url = request.i();
            if (url != null) {
                networkMetricBuilder.p(url.p().toString());
            }

            if (request.g() != null) {
                networkMetricBuilder.f(request.g());
            }
        }

        networkMetricBuilder.j(startTimeMicros);
        networkMetricBuilder.n(timer.b());
        AdIdProvider.logFailure(networkMetricBuilder);
        // The wrapped callback runs only after the failure metric has been logged.
        callback.onFailure(call, e);
    }

    @Override
    public final void onResponse(j_2 call, Response response) {
        // The timer is read first, and that reading is passed with the start time and the response
        // to FirebasePerfOkHttpClient.a before delegation.
        long timeTaken = timer.b();
        FirebasePerfOkHttpClient.a(response, networkMetricBuilder, startTimeMicros, timeTaken);
        callback.onResponse(call, response);
    }
}
