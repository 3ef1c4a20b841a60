package services

import android.content.Context
import feedback.FeedbackApi
import okhttp3.OkHttpClient
import prefs.AppPreference
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import sms.app.messages.app.message.box.message.me.R
import java.util.concurrent.TimeUnit

/**
 * Builds the feedback server's [FeedbackApi]. The server address is the app setting
 * `feedback_base_url` when set, otherwise the string resource of the same name.
 */
object ApiClient {
    const val BASE_URL_KEY = "feedback_base_url"

    @JvmStatic
    fun baseUrl(context: Context): String {
        AppPreference(context).initialize()
        return AppPreference.getString(BASE_URL_KEY).ifEmpty { context.getString(R.string.feedback_base_url) }
    }

    @JvmStatic
    fun create(context: Context): FeedbackApi {
        val client = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()
        return Retrofit.Builder()
            .baseUrl(baseUrl(context))
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(FeedbackApi::class.java)
    }
}
