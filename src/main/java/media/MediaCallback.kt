package media

import android.content.ContentValues
import android.content.Intent
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.widget.Toast
import app.core.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import sms.app.messages.app.message.box.message.base_module.model.Conversation
import sms.app.messages.app.message.box.message.base_module.model.MmsPart
import sms.app.messages.app.message.box.message.me.R
import sms.app.messages.app.message.box.message.me.presenter.gallery.activity.MMSMediaActivity
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

/**
 * Callbacks of the MMS gallery, by kind:
 * - 0: the thread's conversation as stored (null when it is gone): sets the title, then loads the
 *   thread's image and video parts off the main thread into the pager's list.
 * - 1: the part to save (from GalleryViewModel.exportPart): copied into the public Downloads
 *   folder; a toast tells where, or that it failed.
 * - 2: the part to share: an ACTION_SEND chooser with the part's content URI.
 * A null part (deleted meanwhile) does nothing.
 */
class MediaCallback(private val activity: MMSMediaActivity, private val kind: Int) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> onConversation(value as Conversation?)
            1 -> (value as MmsPart?)?.let { save(it) }
            else -> (value as MmsPart?)?.let { share(it) }
        }
    }

    private fun onConversation(conversation: Conversation?) {
        if (conversation == null) {
            activity.finish()
            return
        }
        activity.conversationData = conversation
        activity.convTitle = conversation.title.ifEmpty {
            conversation.recipients.joinToString { it.address }
        }
        activity.binding.toolbarTitle.text = activity.convTitle
        val threadId = conversation.id
        AppUtils.getBackgroundScope().launch {
            val parts = activity.conversationRepository.getMediaParts(threadId)
            withContext(Dispatchers.Main) {
                if (activity.isDestroyed) return@withContext
                activity.mmsList.clear()
                activity.mmsList.addAll(parts)
                activity.pagerAdapter?.notifyDataSetChanged()
            }
        }
    }

    private fun save(part: MmsPart) {
        val context = activity.applicationContext
        val name = part.name?.takeIf { it.isNotBlank() } ?: "mms_${part.id}"
        AppUtils.getBackgroundScope().launch {
            val savedTo: String? = runCatching {
                context.contentResolver.openInputStream(part.getUri())?.use { input -> write(input, name, part.type) }
            }.getOrNull()
            withContext(Dispatchers.Main) {
                val text = if (savedTo != null) context.getString(R.string.gallery_saved, savedTo)
                else context.getString(R.string.gallery_save_failed)
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /** Writes [input] as [name] into Downloads; returns where it went, or null. */
    private fun write(input: InputStream, name: String, type: String?): String? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val values = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, name)
                put(MediaStore.MediaColumns.MIME_TYPE, type)
                put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)
            }
            val resolver = activity.contentResolver
            val uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values) ?: return null
            resolver.openOutputStream(uri)?.use { input.copyTo(it) } ?: return null
            return "${Environment.DIRECTORY_DOWNLOADS}/$name"
        }
        @Suppress("DEPRECATION")
        val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        if (!dir.exists() && !dir.mkdirs()) return null
        val file = File(dir, File(name).name)
        FileOutputStream(file).use { input.copyTo(it) }
        return file.absolutePath
    }

    private fun share(part: MmsPart) {
        val send = Intent(Intent.ACTION_SEND)
            .setType(part.type ?: "*/*")
            .putExtra(Intent.EXTRA_STREAM, part.getUri())
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(Intent.createChooser(send, activity.getString(R.string.gallery_share)))
    }
}
