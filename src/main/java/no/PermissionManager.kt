package no

/**
 * The permission checks the screens, receivers and the DI graph ask for. [NetworkChecker] is the
 * one implementation (DI provider "PermissionsManager").
 */
interface PermissionManager {

    fun isDefaultSmsApp(): Boolean

    fun hasSmsPermissions(): Boolean

    fun hasPhoneStatePermission(): Boolean

    fun hasContactsPermission(): Boolean

    fun hasStoragePermission(): Boolean

    fun hasRequiredPermissions(): Boolean

    fun canCall(): Boolean
}
