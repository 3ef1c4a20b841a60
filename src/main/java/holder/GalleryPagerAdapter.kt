package holder

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.VideoView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import sms.app.messages.app.message.box.message.base_module.model.MmsPart
import sms.app.messages.app.message.box.message.me.R

/**
 * Pages of the MMS gallery, one per part of [parts] (the screen's own list, filled in place):
 * images through Glide, videos in a VideoView, anything else as an "can't be shown" page.
 * [release] stops the videos when the screen goes away.
 */
class GalleryPagerAdapter(
    private val activity: Activity,
    private val parts: List<MmsPart>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val videos = mutableSetOf<VideoView>()

    class PageHolder(view: android.view.View) : RecyclerView.ViewHolder(view)

    override fun getItemCount(): Int = parts.size

    override fun getItemViewType(position: Int): Int {
        val type = parts[position].type.orEmpty()
        return when {
            type.startsWith("image/") -> VIEW_IMAGE
            type.startsWith("video/") -> VIEW_VIDEO
            else -> VIEW_INVALID
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = when (viewType) {
            VIEW_IMAGE -> R.layout.gallery_image_page
            VIEW_VIDEO -> R.layout.gallery_video_page
            else -> R.layout.gallery_invalid_page
        }
        val view = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        // ViewPager2 pages must fill the pager.
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return PageHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val part = parts[position]
        when (holder.itemViewType) {
            VIEW_IMAGE -> {
                val image = holder.itemView.findViewById<ImageView>(R.id.image)
                Glide.with(activity).load(part.getUri()).into(image)
            }
            VIEW_VIDEO -> {
                val video = holder.itemView.findViewById<VideoView>(R.id.video)
                videos.add(video)
                video.setVideoURI(part.getUri())
                video.setOnPreparedListener { it.isLooping = false }
                video.setOnClickListener { if (video.isPlaying) video.pause() else video.start() }
            }
        }
    }

    /** Stops and lets go of every video page shown so far. */
    fun release() {
        videos.forEach { it.stopPlayback() }
        videos.clear()
    }

    private companion object {
        const val VIEW_IMAGE = 0
        const val VIEW_VIDEO = 1
        const val VIEW_INVALID = 2
    }
}
