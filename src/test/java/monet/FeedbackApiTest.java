/*
 * Checks that the feedback client built by ApiClient.create sends its requests to the base URL
 * stored in the preferences. A MockWebServer has one token answer queued. The test stores the
 * server's URL under ApiClient.BASE_URL_KEY before creating the client, then calls the suspending
 * createLibToken through runBlocking. Last, it checks the recorded request's method, path and JSON
 * body.
 */
package monet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import feedback.FeedbackApi;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import prefs.AppPreference;
import services.ApiClient;

/** The feedback API talks to the server named by the feedback_base_url setting. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FeedbackApiTest {

    @Test
    public void tokenRequestPostsJsonToTheConfiguredServer() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"status\":true,\"message\":\"ok\",\"token\":\"t1\"}"));
        server.start();
        try {
            Context context = RuntimeEnvironment.getApplication();
            new AppPreference(context).initialize();
            // The base URL is stored before create is called; the request path then shows that the
            // /api/ prefix is kept ahead of the call's own path.
            AppPreference.Companion.putString(ApiClient.BASE_URL_KEY, server.url("/api/").toString());
            FeedbackApi api = ApiClient.create(context);
            HashMap<String, String> body = new HashMap<>();
            body.put("app_name", "Messages");
            // runBlocking runs the suspend function to completion on this thread, and the lambda
            // hands the continuation on as the suspend call's last argument.
            Object answer = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> api.createLibToken(body, cont));
            assertTrue(answer != null);

            RecordedRequest request = server.takeRequest();
            assertEquals("POST", request.getMethod());
            assertEquals("/api/v1/token/createToken", request.getPath());
            // The one-entry map is sent as a JSON object.
            assertEquals("{\"app_name\":\"Messages\"}", request.getBody().readUtf8());
        } finally {
            // The server is shut down even when an assertion fails.
            server.shutdown();
        }
    }
}
