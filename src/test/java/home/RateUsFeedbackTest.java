/*
 * Points the API base URL preference at a local MockWebServer, then calls AdAnalytics.sendFeedback
 * with a rating payload, a token and two callbacks, one for retry and one for completion. The
 * first test checks the request path, the Authorization header and the form body, and that only
 * the completion callback runs. The second answers 401 and checks that only the retry runs and the
 * stored token is emptied. The callbacks are awaited by pumping the main looper in awaitMain.
 */
package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.backup.AdAnalytics;
import kotlin.Unit;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import prefs.AppPreference;
import services.ApiClient;

/** The exit rate-us feedback goes to the feedback server with the stored token. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RateUsFeedbackTest {
    private MockWebServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        // A new server per test; tearDown shuts it down.
        server = new MockWebServer();
        server.start();
        context = RuntimeEnvironment.getApplication();
        // Preferences are initialized before the static putString and getString calls use them.
        new AppPreference(context).initialize();
        // The base URL ends in /api/, so the feedback request arrives at
        // /api/v2/feedback/addFeedback.
        AppPreference.Companion.putString(ApiClient.BASE_URL_KEY, server.url("/api/").toString());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static JsonObject payload() {
        JsonObject payload = new JsonObject();
        payload.addProperty("rating", "2");
        payload.addProperty("review", "too many ads");
        return payload;
    }

    /** Runs the main looper until the counter moves or five seconds pass. */
    private static void awaitMain(AtomicInteger counter) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (counter.get() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // Sleeping between idles gives the network call time to finish off the main thread.
            Thread.sleep(20);
        }
    }

    @Test
    public void feedbackIsPostedWithTheTokenAndThenExitProceeds() throws Exception {
        // One queued 200 response with a small JSON body answers the single request.
        server.enqueue(new MockResponse().setBody("{\"message\":\"saved\"}"));
        AtomicInteger done = new AtomicInteger();
        AtomicInteger retried = new AtomicInteger();

        AdAnalytics.sendFeedback(context, payload(), "tok-1", null,
                () -> { retried.incrementAndGet(); return Unit.INSTANCE; },
                () -> { done.incrementAndGet(); return Unit.INSTANCE; });

        // Waits up to five seconds for the request and gives null if none arrived.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api/v2/feedback/addFeedback", request.getPath());
        assertEquals("tok-1", request.getHeader("Authorization"));
        String body = request.getBody().readUtf8();
        // A field named review in the body shows the payload is sent as form parts.
        assertTrue(body.contains("name=\"review\"") && body.contains("too many ads"));
        awaitMain(done);
        assertEquals(1, done.get());
        assertEquals(0, retried.get());
    }

    @Test
    public void aRejectedTokenIsDroppedAndTheRetryRuns() throws Exception {
        // A stored token is set first so the test can see the 401 clear it.
        AppPreference.Companion.putString("feedback_token", "old");
        server.enqueue(new MockResponse().setResponseCode(401));
        AtomicInteger done = new AtomicInteger();
        AtomicInteger retried = new AtomicInteger();

        AdAnalytics.sendFeedback(context, payload(), "old", null,
                () -> { retried.incrementAndGet(); return Unit.INSTANCE; },
                () -> { done.incrementAndGet(); return Unit.INSTANCE; });

        awaitMain(retried);
        assertEquals(1, retried.get());
        assertEquals(0, done.get());
        // After the 401 the stored token is the empty string.
        assertEquals("", AppPreference.Companion.getString("feedback_token"));
    }
}
