/*
 * Runs when the backup action is triggered. With no items it logs a failure event and shows a
 * notice dialog. Otherwise it checks two gates in turn, default SMS app status and then
 * permissions, and starts the backup only when both pass. The permission branch stores a new
 * requester on the activity before showing its dialog, and may adjust ad behaviour first.
 */
package backup.ui

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.selrabex.common.utilities.ads.AdModuleController
import app.core.PaywallSettings
import app.core.logEventWithPrefix
import app.device.PermissionRequester
import app.device.requestDefaultSmsAppForResult
import kotlinx.coroutines.CoroutineScope
import no.NetworkChecker as PermissionManagerImpl
import app.premium.AlertDialogBuilder
import sms.app.messages.app.message.box.message.me.R
import sms.app.messages.app.message.box.message.me.presenter.backup.activity.BackupActivity

class BackupPermissionSuspendLambda(
    private val items: List<*>?,
    private val activity: BackupActivity,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A null list and an empty list take the same path.
        if (items == null || items.isEmpty()) {
            logEventWithPrefix("backup_fail", "click", "bckup_rest", true)

            // no messages to back up
            val dialogBuilder = AlertDialogBuilder(activity)
            dialogBuilder.show(activity,
                activity.resources.getString(R.string.backup_title),
                activity.resources.getString(R.string.no_messages),
                activity.resources.getString(R.string.ok),
                "",
                null)
        } else {
            // The default SMS check comes first. When it fails, only the role request is launched
            // and permissions are not checked in this call.
            if (!(activity.permissionManager as PermissionManagerImpl).isDefaultSmsApp()) {
                requestDefaultSmsAppForResult(activity)

            } else if (!(activity.permissionManager as PermissionManagerImpl).hasRequiredPermissions()) {
                PermissionRequester(
                    activity,
                    activity.permissionLauncher()
                ).also {
                    // The requester is stored on the activity before showPermissionDialog reads
                    // activity.managePermissions, so the dialog uses this new instance.
                    activity.managePermissions = it
                }

                if (!PaywallSettings(activity).isAdsFree()) {
                    val connectivityManager =
                        activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val capabilities =
                        connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                    // If there is no active network, the capabilities are null and the ad step is
                    // skipped. It runs only for a validated connection.
                    if (capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                        AdModuleController.with().setPreventOpenAdForSystemDialogAndShare()
                    }
                }

                activity.managePermissions.showPermissionDialog(true)

            } else {
                logEventWithPrefix("backup_success", "click", "bckup_rest", true)
                // Reached only when the app is the default SMS app and hasRequiredPermissions
                // returns true.
                activity.backupHandler().startBackup()
            }
        }
    }
}
