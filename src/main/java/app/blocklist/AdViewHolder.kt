package app.blocklist

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import bindings.AdItemBinding
import sms.app.messages.app.message.box.message.base_module.ads_prefix.NativeAdModelWithData
import sms.app.messages.app.message.box.message.base_module.model.Conversation

/**
 * Native-ad row of the block list. The row takes space only while its item carries a loaded ad
 * view; otherwise (no fill) it is collapsed so the list shows only conversations.
 */
class AdViewHolder(
    private val adapter: RecyclerView.Adapter<*>,
    private val binding: AdItemBinding,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: NativeAdModelWithData<Conversation>) {
        val hasAd = binding.adContainer.childCount > 0 && item.dataWithNativeAd.data?.isAd() == "AD"
        val wanted = if (hasAd) View.VISIBLE else View.GONE
        if (binding.adContainer.visibility != wanted) binding.adContainer.visibility = wanted
    }
}
