package app.paywall2

import android.content.Context
import no.PermissionManager
import prefs.AppPreference
import wo.CursorToSingleMessage

/** Reads single messages from the system's message providers, for the backup. */
class BlockFilter(
    private val context: Context,
    private val appPreference: AppPreference,
    private val permissionManager: PermissionManager
) : CursorToSingleMessage {

    companion object {
        @JvmStatic
        fun getContext(filter: BlockFilter): Context = filter.context
    }
}
