package imageloading

import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * The paywall's image loaders until the app sets its own: the URL when there is one, otherwise
 * the drawable resource (0 = none).
 */
object ImageLoaderDefaults {
    private fun load(view: ImageView, url: String?, resId: Int?) {
        if (!url.isNullOrBlank()) {
            Glide.with(view).load(url).into(view)
        } else if (resId != null && resId != 0) {
            view.setImageResource(resId)
        }
    }

    @JvmField
    val SIMPLE_LOADER: (ImageView, String?, Int?) -> Unit = { view, url, resId -> load(view, url, resId) }

    @JvmField
    val SLIDER_LOADER: (ImageView, String?, Int?) -> Unit = { view, url, resId -> load(view, url, resId) }
}
