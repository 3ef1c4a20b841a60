/*
 * Reads the same stored MMS draft as the send receiver and takes its thread id and addresses. When
 * the intent carries a "uri" string, it launches mmsRepository.update with these values on the
 * background scope.
 */
package sms.app.messages.app.message.box.message.data_module.receiver

import android.content.Context
import android.content.Intent
import kotlinx.coroutines.launch
import app.actions.MmsRepository
import prefs.AppPreference
import sms.app.messages.app.message.box.message.base_module.utils.gson
import app.core.AppUtils
import wf.MmsDraft
import yo.Hilt_MmsUpdatedReceiver
import javax.inject.Inject

//class to handle updates for the messages
class MmsUpdatedReceiver : Hilt_MmsUpdatedReceiver() {

    @Inject
    lateinit var mmsRepository: MmsRepository

    @Inject
    lateinit var appPreference: AppPreference

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        // Nothing catches here, so a missing stored draft makes !! throw out of onReceive.
        val message = appPreference.getString("MMS_PREFERENCES")!!
        val draft = gson.fromJson(message, MmsDraft::class.java)
        val localUri = draft.threadId
        val groupMms = draft.addresses
        val uriStr = intent.getStringExtra("uri")
        // Without a "uri" extra, the draft is still parsed but nothing is updated.
        if (uriStr != null) {
            AppUtils.getBackgroundScope().launch {
                mmsRepository.update(context, uriStr, localUri, groupMms)
            }
        }
    }

}
