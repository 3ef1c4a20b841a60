/*
 * Turns a Firebase push message into a posted Android notification. The companion's downloadImage
 * reads the message's image URL and, if there is one, calls downloadBitmap. That method fetches
 * the image twice over HTTP: once to read its size, then again to decode it downsampled against
 * half the screen size. The bitmap, or null, goes through the companion's showNotification to the
 * private instance method. That method builds the notification, registers a channel on API 26+,
 * wraps the message data in a broadcast to NotificationClickReceiver and posts it under a fixed
 * id. A failed download only logs and yields a notification without the big picture.
 */
package app.notification

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Point
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import app.channels.NotificationChannels
import com.google.firebase.messaging.RemoteMessage
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import sms.app.messages.app.message.box.message.firebase_module.receiver.NotificationClickReceiver
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

/**
 * Holds the context used for resources and system services, and the one message whose notification
 * and data fields drive every step below.
 */
class NotificationBuilder(private val mContext: Context, private val remoteMessage: RemoteMessage) {

    private lateinit var intent: Intent

    /**
     * Returns the image decoded with a power-of-two sample size, or null when the argument is the
     * text "null" or anything in the download or decode throws.
     */
    fun downloadBitmap(imageUrl: String?): Bitmap? {

        var bitmap: Bitmap? = null

        try {

            // A Kotlin null is not equal to the text "null", so it reaches URL(), which throws,
            // and the catch below turns that into a null result.
            if (imageUrl != "null") {

                val url = URL(imageUrl)
                // The cast throws for a connection that is not HTTP(S), and the catch handles that
                // too.
                val connection = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
                connection.setDoInput(true)
                connection.connect()

                val input: InputStream = connection.inputStream

                // First pass only reads the image bounds
                val options = BitmapFactory.Options()
                options.inJustDecodeBounds = true
                // With inJustDecodeBounds set, decodeStream returns no bitmap and only fills
                // outWidth and outHeight, but it consumes the stream, which is why a second
                // connection is opened below.
                BitmapFactory.decodeStream(input, null, options)

                connection.disconnect()

                // Target half the screen size
                val outMetrics = mContext.resources.displayMetrics
                val width = outMetrics.widthPixels
                val height = (outMetrics.heightPixels)
                // Example: a 1080x2400 display gives a requested size of 540x1200.
                val size = Point((width * 0.5f).toInt(), (height * 0.5f).toInt())

                val requestedWidth = size.x
                val requestedHeight = size.y

                val imageHeight = options.outHeight
                val imageWidth = options.outWidth

                var sampleSize = 1

                // The sample size doubles while halving once more would still leave both sides at
                // or above the request. With a 4000x3000 image and 540x1200 requested, half is
                // 2000x1500; at 1 both checks pass, so it becomes 2; then 1500/2 = 750 is below
                // 1200, so the loop stops and the image decodes at 2000x1500.
                if (imageHeight > requestedHeight || imageWidth > requestedWidth) {
                    val halfHeight = imageHeight / 2
                    val halfWidth = imageWidth / 2
                    while ((halfHeight / sampleSize) >= requestedHeight && (halfWidth / sampleSize) >= requestedWidth) {
                        sampleSize *= 2
                    }
                }

                options.inSampleSize = sampleSize
                // Bounds-only mode must be off for the real decode to return a bitmap.
                options.inJustDecodeBounds = false

                // Second pass decodes the downsampled bitmap
                val connection2 = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
                try {
                    connection2.setDoInput(true)
                    connection2.connect()

                    val input2: InputStream = connection2.inputStream

                    // use closes the stream even if decoding throws, and the finally disconnects
                    // this second connection in every case.
                    bitmap = input2.use { BitmapFactory.decodeStream(it, null, options) }
                } finally {
                    connection2.disconnect()
                }
            }
        } catch (e: Exception) {
            Log.e("FIREBASE_NOTIFICATION", "getBitmapFromURL: Execption ${e.message}")
            e.printStackTrace()
        }

        return bitmap
    }

    /** Downloads the message's picture, if any, then posts the notification (off the main thread). */
    fun showNotificationCoroutine() = showNotification(this, downloadImage(this))

    private fun showNotification(result: Bitmap?) {

        // Channel id "1" is given both to the builder and to setChannelId.
        val notificationBuilder = NotificationCompat.Builder(mContext, "1").apply {
            // The !! throws when the message carries only a data payload; nothing in this method
            // catches it, so no notification is posted then.
            setContentTitle(remoteMessage.notification!!.title)
            setContentText(remoteMessage.notification!!.body)
            setLargeIcon(BitmapFactory.decodeResource(mContext.resources, ActivityTrackingSettings.getNotificationIcon()))
            setTicker(ActivityTrackingSettings.getTickerText())
            setAutoCancel(true)
            setChannelId("1")
            setPriority(NotificationCompat.PRIORITY_DEFAULT)
            // The large icon is the same resource in both branches. With a bitmap, the expanded
            // view also shows it as the big picture and as the large icon.
            if (result != null) {
                setLargeIcon(BitmapFactory.decodeResource(mContext.resources, ActivityTrackingSettings.getNotificationIcon()))
                setStyle(NotificationCompat.BigPictureStyle().apply<NotificationCompat.BigPictureStyle> {
                    bigPicture(result)
                    bigLargeIcon(result)
                })
            } else {
                setLargeIcon(BitmapFactory.decodeResource(mContext.resources, ActivityTrackingSettings.getNotificationIcon()))
            }
        }

        // On API 26 and above a notification appears only on a registered channel, so the channel
        // from NotificationChannels.create() is registered before notify. A null service leaves
        // notificationManager null, and posting is skipped.
        val notificationManager : NotificationManager? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannels.init()
            val notificationChannel = NotificationChannels.create()
            (mContext.getSystemService(NotificationManager::class.java))?.also { it.createNotificationChannel(notificationChannel) }
        } else {
            (mContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        }

        // Android refuses to post a notification without a small icon, so this must be set before
        // build().
        notificationBuilder.setSmallIcon(ActivityTrackingSettings.getNotificationIcon())

        try {

            val params: Map<String, String> = remoteMessage.getData()
            Log.w("FIREBASE_NOTIFICATION", "doInBackground: params $params")
            // A missing key yields an empty string rather than null, so both extras below are
            // always present.
            val packageName: String = params[ActivityTrackingSettings.getPackageNameKey()]?:""
            val activityName: String = params[ActivityTrackingSettings.getActivityNameKey()]?:""

            intent = Intent(mContext, NotificationClickReceiver::class.java).apply {
                // The push's data go on to the screen it opens.
                params.forEach { (key, value) -> putExtra(key, value) }
                // These two are written after the copy loop, so they hold the looked-up value, or
                // "" when the data lacked the key.
                putExtra(ActivityTrackingSettings.getPackageNameKey(), packageName)
                putExtra(ActivityTrackingSettings.getActivityNameKey(), activityName)
            }
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP

        } catch (e: Exception) {
            Log.e("FIREBASE_NOTIFICATION", "doInBackground: Exception ${e.message}")
            e.printStackTrace()
        }

        // From API 31 a PendingIntent must declare mutability. Request code 0 and the same target
        // make every push reuse one PendingIntent, and FLAG_UPDATE_CURRENT replaces its extras
        // with the latest message's data.
        val resultPendingIntent: PendingIntent? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getBroadcast(mContext, 0, intent, PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        } else {
            PendingIntent.getBroadcast(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        }

        notificationBuilder.setContentIntent(resultPendingIntent)

        val notification: Notification = notificationBuilder.build().apply {
            // -1 sets every bit, the same as Notification.DEFAULT_ALL, which asks for default
            // sound, vibration and lights; on API 26 and above the channel's settings govern these
            // instead.
            defaults = -1
            flags = flags or Notification.FLAG_SHOW_LIGHTS
        }

        // The fixed id 4 means each new push replaces the one already shown.
        notificationManager?.notify(4, notification)
    }

    companion object {
        /**
         * Logs the notification's title, body and image URL, and downloads only when a URL is
         * present; otherwise, or on any exception, it returns null.
         */
        fun downloadImage(builder: NotificationBuilder): Bitmap? {

            var bitmap: Bitmap? = null
            try {
                val title: String? = builder.remoteMessage.notification?.title
                val messageBody: String? = builder.remoteMessage.notification?.body
                val imageUrl: Uri? = builder.remoteMessage.notification?.imageUrl

                Log.w("FIREBASE_NOTIFICATION", "FNS Message Notification Title: $title")
                Log.w("FIREBASE_NOTIFICATION", "FNS Message Notification Body: $messageBody")
                Log.w("FIREBASE_NOTIFICATION", "FNS Message Notification imageUrl: $imageUrl")

                if (imageUrl != null) {
                    val urlString = imageUrl.toString()
                    bitmap = builder.downloadBitmap(urlString)
                }
            } catch (e: java.lang.Exception) {
                Log.e("FIREBASE_NOTIFICATION", "doInBackground: ${e.message}")
                e.printStackTrace()
            }

            return bitmap
        }

        /**
         * The companion may call the private instance method, so callers pass the builder together
         * with the bitmap from downloadImage.
         */
        fun showNotification(builder: NotificationBuilder, bitmap: Bitmap?) {
            builder.showNotification(bitmap)
        }
    }

}
