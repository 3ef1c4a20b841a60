package no

import android.Manifest
import android.app.role.RoleManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Telephony

import androidx.core.content.ContextCompat

/**
 * Answers the permission and default-SMS-app checks from the system, at the time of each call.
 */
class NetworkChecker(private val context: Context) : PermissionManager {

    override fun isDefaultSmsApp(): Boolean {
        // From Q on, the default SMS app is the holder of the SMS role.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val roleManager = context.getSystemService(RoleManager::class.java)
            return roleManager != null && roleManager.isRoleHeld(RoleManager.ROLE_SMS)
        }
        return context.packageName == Telephony.Sms.getDefaultSmsPackage(context)
    }

    // The same two permissions requestSmsPermissions() asks for.
    override fun hasSmsPermissions(): Boolean =
        isGranted(Manifest.permission.READ_SMS) && isGranted(Manifest.permission.SEND_SMS)

    override fun hasPhoneStatePermission(): Boolean = isGranted(Manifest.permission.READ_PHONE_STATE)

    override fun hasContactsPermission(): Boolean = isGranted(Manifest.permission.READ_CONTACTS)

    override fun hasStoragePermission(): Boolean {
        // With scoped storage (Q and later) saving and picking media need no storage permission,
        // and WRITE_EXTERNAL_STORAGE is no longer granted at all.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return true
        }
        return isGranted(Manifest.permission.READ_EXTERNAL_STORAGE) &&
                isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    // What reading the messages and their senders needs: the SMS and the contacts permissions.
    override fun hasRequiredPermissions(): Boolean = hasSmsPermissions() && hasContactsPermission()

    // Without CALL_PHONE, callers fall back to ACTION_DIAL.
    override fun canCall(): Boolean = isGranted(Manifest.permission.CALL_PHONE)

    private fun isGranted(permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
}
