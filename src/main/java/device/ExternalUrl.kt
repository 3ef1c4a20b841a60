package device

import android.app.Activity
import android.content.Intent
import android.net.Uri

/**
 * The browser intent for a deep link `…/ExternalURL?url=<address>`: the address comes from the
 * link's `url` parameter. A link without one throws, and the router then goes home.
 */
fun Activity.externalUrlIntent(): Intent {
    val url = intent.data?.getQueryParameter("url")
    require(!url.isNullOrBlank()) { "ExternalURL link without url" }
    return Intent(Intent.ACTION_VIEW, Uri.parse(url))
}
