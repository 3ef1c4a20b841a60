/*
 * Wires the backup screen. onCreate inflates BackupBinding, gets BackupMessagesViewModel,
 * registers the folder-picker launcher and builds the list adapter. It hands each button a
 * BackupClickListener carrying its own code, then observes the view model's backups and backup
 * state. What each code does is decided in the helper classes, which reach this activity's private
 * state through the companion's static accessors; the companion also holds the entry points
 * startBackup, onRestoreClick, onBackClick and handleRestoreResult. showBackupState turns each
 * state into progress-bar, button and stop-button visibility. refreshBackups reloads the files and
 * shows them in a dialog that is rebuilt after each dismissal.
 */
package sms.app.messages.app.message.box.message.me.presenter.backup.activity

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.backup.BackupIdleState
import app.backup.BackupProgressState
import app.backup.BackupState
import app.backup.BackupSuccessState
import app.backup.LoadingState
import app.core.logEventWithPrefix
import app.device.DateFormatter
import app.device.PermissionRequester
import backup.BackupListAdapter
import backup.ui.BackupClickListener
import backup.ui.BackupFileHandler
import backup.ui.BackupRestoreResultHandler
import backup.ui.FunctionObserver
import backup.ui.InjectableBackupActivity
import bindings.BackupListDialogBinding
import databinding.BackupBinding
import java.io.File
import no.PermissionManager
import prefs.AppPreference
import sms.app.messages.app.message.box.message.base_module.model.BackupFile
import sms.app.messages.app.message.box.message.me.R
import sms.app.messages.app.message.box.message.me.presenter.backup.viewmodel.BackupMessagesViewModel

/**
 * Backup and restore: backs the phone's messages up to a file in the backup folder, lists the
 * backup files and restores a chosen one (RestoreBackupService does the restoring).
 */
class BackupActivity : InjectableBackupActivity() {

    /**
     * None of these three is assigned in this class. dateFormatter must be set before onCreate
     * builds the adapter, or reading it throws UninitializedPropertyAccessException.
     */
    lateinit var permissionManager: PermissionManager
    lateinit var dateFormatter: DateFormatter
    lateinit var managePermissions: PermissionRequester

    private lateinit var binding: BackupBinding
    private lateinit var viewModel: BackupMessagesViewModel
    /**
     * Created empty here. It is the list given to BackupListAdapter and returned by
     * getBackupFiles, so the helpers and the adapter start from the same list object.
     */
    private val backupFiles = ArrayList<BackupFile>()
    private lateinit var backupAdapter: BackupListAdapter
    /**
     * Non-null only from the moment refreshBackups builds a dialog until that dialog is dismissed.
     */
    private var backupsDialog: AppCompatDialog? = null
    /**
     * Registered in onCreate, because registerForActivityResult must be called before the activity
     * is started.
     */
    private lateinit var restoreLauncher: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BackupBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener(BackupClickListener(this, 5))
        // ViewModelProvider(this) returns the same view model across configuration changes, so the
        // backup state outlives a rotation.
        viewModel = ViewModelProvider(this)[BackupMessagesViewModel::class.java]

        // One handler, built with code 0, receives every result of the folder picker that
        // onRestoreClick starts.
        val restoreResult = BackupRestoreResultHandler(this, 0)
        restoreLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            restoreResult.onActivityResult(it)
        }

        // The adapter gets two file handlers, with codes 0 and 1; a third, with code 2, receives
        // the loaded backups in the observe call below.
        backupAdapter = BackupListAdapter(this, backupFiles, dateFormatter, BackupFileHandler(this, 0), BackupFileHandler(this, 1))

        binding.backup.setOnClickListener(BackupClickListener(this, 2))
        binding.restore.setOnClickListener(BackupClickListener(this, 1))
        binding.stopBackup.setOnClickListener(BackupClickListener(this, 4))
        binding.stopRestore.setOnClickListener(BackupClickListener(this, 3))

        // An empty stored LAST_BACKUP shows the backup_never text instead.
        setLastBackup(appPrefs.getString("LAST_BACKUP").ifEmpty { getString(R.string.backup_never) })
        viewModel.getBackups().observe(this, FunctionObserver(BackupFileHandler(this, 2)))
        // Every state change is rendered through showBackupState.
        viewModel.getBackupState().observe(this) { state -> showBackupState(state) }
    }

    fun getViewModel(): BackupMessagesViewModel = viewModel

    fun getAppPreference(): AppPreference = appPrefs

    /** What starts the backup once the messages and permissions have been checked. */
    fun backupHandler(): BackupMessagesViewModel = viewModel

    /** The permissions a backup or restore needs. */
    fun permissionLauncher(): List<String> {
        val permissions = arrayListOf(Manifest.permission.READ_SMS, Manifest.permission.READ_CONTACTS)
        // READ_SMS and READ_CONTACTS are always in the list, and WRITE_EXTERNAL_STORAGE is added
        // only up to Android 9 (API 28). So a device on Android 10 gets two entries and one on
        // Android 9 gets three.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            permissions += Manifest.permission.WRITE_EXTERNAL_STORAGE
        }
        return permissions
    }

    fun setLastBackup(text: String) {
        binding.lastBackup.text = text
    }

    /** Reloads the backup files and shows them in the list dialog. */
    fun refreshBackups() {
        // Backups are reloaded on every call, even when the dialog already exists. The dialog's
        // list always uses the same backupAdapter.
        viewModel.loadBackups()
        if (backupsDialog == null) {
            val dialogBinding = BackupListDialogBinding(layoutInflater.inflate(R.layout.backup_list_dialog, null, false))
            dialogBinding.backupList.layoutManager = LinearLayoutManager(this)
            dialogBinding.backupList.adapter = backupAdapter
            backupsDialog = AppCompatDialog(this).apply {
                setTitle(R.string.backup_restore_title)
                setContentView(dialogBinding.root)
                // Clearing the field on dismiss makes the next call build a new dialog and
                // binding.
                setOnDismissListener { backupsDialog = null }
            }
        }
        backupsDialog?.show()
    }

    private fun showBackupState(state: BackupState) {
        val progress = state as? BackupProgressState
        // The bar shows while the state is loading, or while it is a BackupProgressState with a
        // positive max; any other state counts as max 0. For example, a BackupProgressState with
        // max 120 and progress 30 shows the bar at 30 of 120, whatever isLoading returns.
        binding.progressBar.visibility = if (state.isLoading() || (progress?.getMax() ?: 0) > 0) View.VISIBLE else View.GONE
        // The bar is indeterminate exactly while loading, so the max and progress set below are
        // drawn only when isLoading is false.
        binding.progressBar.isIndeterminate = state.isLoading()
        binding.progressBar.max = progress?.getMax() ?: 0
        binding.progressBar.progress = progress?.getProgress() ?: 0
        // The progress area is hidden for the idle and success states and shown for every other
        // state.
        binding.progress.visibility = if (state is BackupIdleState || state is BackupSuccessState) View.GONE else View.VISIBLE
        // A new backup can be started only from the idle state.
        binding.backup.isEnabled = state is BackupIdleState
        if (state is BackupSuccessState) {
            // Reloads the file list after a finished backup.
            viewModel.loadBackups()
        }
        // stopBackup is shown in LoadingState and hidden on success; other states leave it as it
        // was.
        if (state is LoadingState || state is BackupSuccessState) {
            binding.stopBackup.visibility = if (state is LoadingState) View.VISIBLE else View.GONE
        }
    }

    companion object {
        @JvmStatic
        fun getBinding(activity: BackupActivity): BackupBinding = activity.binding

        @JvmStatic
        fun getBackupFiles(activity: BackupActivity): ArrayList<BackupFile> = activity.backupFiles

        @JvmStatic
        fun getBackupAdapter(activity: BackupActivity): RecyclerView.Adapter<*> = activity.backupAdapter

        @JvmStatic
        fun getBackupsDialog(activity: BackupActivity): AppCompatDialog? = activity.backupsDialog

        @JvmStatic
        fun startBackup(activity: BackupActivity) {
            // The click is logged first, then the view model starts the backup.
            logEventWithPrefix("backup", "click", "bckup_rest", true)
            activity.backupHandler().startBackup()
        }

        /**
         * Lists the backups of the backup folder; when the app cannot read that folder the user
         * picks it in the system folder picker (the result goes to BackupRestoreResultHandler).
         */
        @JvmStatic
        fun onRestoreClick(activity: BackupActivity) {
            logEventWithPrefix("restore", "click", "bckup_rest", true)
            val folder = File(app.backup.BackupService.getBackupFolderPath())
            // File.canRead is also false when the folder does not exist, so a missing folder goes
            // to the picker too.
            if (folder.canRead()) {
                activity.refreshBackups()
            } else {
                // Asks for read and persistable access to the chosen folder tree; the result
                // arrives at the code-0 handler that restoreLauncher forwards to.
                activity.restoreLauncher.launch(
                    Intent(Intent.ACTION_OPEN_DOCUMENT_TREE).addFlags(
                        Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                    )
                )
            }
        }

        @JvmStatic
        fun onBackClick(activity: BackupActivity) {
            activity.finish()
        }

        /** The folder picker came back: the chosen folder is checked and its backups listed. */
        @JvmStatic
        fun handleRestoreResult(activity: BackupActivity, result: ActivityResult) {
            // Builds a fresh handler with code 1 on each call, separate from the code-0 handler
            // registered in onCreate.
            BackupRestoreResultHandler(activity, 1).onActivityResult(result)
        }
    }
}
