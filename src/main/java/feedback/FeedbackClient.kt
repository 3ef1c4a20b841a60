package feedback

import android.app.Dialog
import android.content.Context
import android.provider.Settings
import android.util.Log
import app.core.AppUtils
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import prefs.AppPreference
import retrofit2.HttpException
import services.ApiClient
import java.util.Locale

/**
 * The feedback server calls made outside the feedback screen: the device token the rate-us
 * feedback is sent with (stored as `feedback_token`) and the rate-us feedback itself. Requests run
 * on the background scope; callbacks come back on the main scope.
 */
object FeedbackClient {
    const val TOKEN_KEY = "feedback_token"
    private const val TAG = "FeedbackClient"
    private val TEXT = "text/plain".toMediaType()

    /** The server expects the app's language with every call. */
    @JvmStatic
    fun language(): String = Locale.getDefault().language

    /** A token body identifying this install: the Android id and the package. */
    @JvmStatic
    fun tokenRequest(context: Context): HashMap<String, String> = hashMapOf(
        "device_id" to (Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""),
        "package_name" to context.packageName,
    )

    /** The payload's properties as multipart text fields. */
    @JvmStatic
    fun textParts(payload: JsonObject): Map<String, RequestBody> =
        payload.entrySet().associate { (key, value) ->
            key to (if (value.isJsonPrimitive) value.asString else value.toString()).toRequestBody(TEXT)
        }

    /**
     * Asks the server for a new token, stores it under [TOKEN_KEY] and hands it to [callback]
     * ("" when the server could not be reached or gave none).
     */
    @JvmStatic
    fun requestToken(context: Context, callback: (String) -> Any?) {
        val appContext = context.applicationContext
        AppUtils.getBackgroundScope().launch {
            val token = try {
                ApiClient.create(appContext).createLibToken(tokenRequest(appContext)).token.orEmpty()
            } catch (e: Exception) {
                Log.w(TAG, "createToken failed", e)
                ""
            }
            if (token.isNotEmpty()) AppPreference.putString(TOKEN_KEY, token)
            withContext(Dispatchers.Main) { callback(token) }
        }
    }

    /**
     * Sends the rate-us [payload] with [token]. A rejected token (HTTP 401) is dropped and
     * [onTokenRetry] runs, which fetches a new one and sends again; any other outcome closes
     * [dialog] and runs [onDone], so leaving the app is never held up by the server.
     */
    @JvmStatic
    fun sendFeedback(
        context: Context,
        payload: JsonObject,
        token: String,
        dialog: Dialog?,
        onTokenRetry: (() -> Any?)?,
        onDone: () -> Any?,
    ) {
        val appContext = context.applicationContext
        AppUtils.getBackgroundScope().launch {
            var retry = false
            try {
                ApiClient.create(appContext).submitFeedback(token, language(), textParts(payload))
            } catch (e: HttpException) {
                Log.w(TAG, "addFeedback failed: ${e.code()}")
                if (e.code() == 401 && onTokenRetry != null) {
                    AppPreference.putString(TOKEN_KEY, "")
                    retry = true
                }
            } catch (e: Exception) {
                Log.w(TAG, "addFeedback failed", e)
            }
            withContext(Dispatchers.Main) {
                if (retry) {
                    onTokenRetry?.invoke()
                } else {
                    dialog?.takeIf { it.isShowing }?.dismiss()
                    onDone()
                }
            }
        }
    }
}
