/*
 * Shows the media parts of one MMS conversation in a swipeable pager, with share and save actions
 * in the menu. onCreate checks default-SMS status and permissions first, and loadIntentData runs
 * only once they pass, either directly or after the permission result with request code 0.
 * loadIntentData reads the thread id from the intent, then builds the toolbar, the pager over
 * mmsList and the conversation observer, in that order, on the main thread. Share and save both
 * export mmsList[mediaPosition] through the view model and differ only in the integer passed to
 * MediaCallback. When storage permission is missing they show a permission dialog instead.
 */
package sms.app.messages.app.message.box.message.me.presenter.gallery.activity

import android.Manifest
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.q0_2
import bindings.MmsMediaActivityBinding as ActivityMmsMediaBinding
import no.NetworkChecker
import com.selrabex.common.utilities.ads.AdModuleController
import androidx.core.app.ActivityCompat as PermissionCompat
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as StartActivityContract
import app.core.AppUtils
import app.core.PaywallSettings
import app.device.DateFormatter
import app.device.PermissionRequester
import app.device.requestDefaultSmsApp
import holder.GalleryPagerAdapter
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import media.GalleryViewModelFactory
import media.MediaCallback
import backup.ui.FunctionObserver as MediaObserver
import sms.app.messages.app.message.box.message.base_module.activity.MessageBaseActivity
import app.repository.ConversationRepository
import media.DefaultAppResultListener as ActivityResultListener
import sms.app.messages.app.message.box.message.base_module.model.Conversation
import sms.app.messages.app.message.box.message.base_module.model.MmsPart
import sms.app.messages.app.message.box.message.me.R
import sms.app.messages.app.message.box.message.me.presenter.gallery.viewmodel.GalleryViewModel

class MMSMediaActivity : MessageBaseActivity() {
    lateinit var binding: ActivityMmsMediaBinding

    @Inject
    lateinit var permissionLauncher: DateFormatter

    var pagerAdapter: GalleryPagerAdapter? = null

    var mmsList = arrayListOf<MmsPart>()

    @Inject
    lateinit var conversationRepository: ConversationRepository

    val galleryViewModel: GalleryViewModel by viewModels {
        GalleryViewModelFactory(
            context = this,
        )
    }

    var conversationData: Conversation? = null

    var convTitle: String? = null

    private var managePermissions: PermissionRequester? = null


    /**
     * Requested all at once in onCreate, and handed to PermissionRequester when share or save
     * finds storage permission missing.
     */
    val list = listOf(
        android.Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_SMS,
        Manifest.permission.SEND_SMS,
        Manifest.permission.READ_CONTACTS,
        Manifest.permission.RECEIVE_SMS,
        Manifest.permission.RECEIVE_MMS,
        Manifest.permission.READ_PHONE_STATE,
    )

    /**
     * Comes from the intent's "threadId" extra and is 0 when that extra is absent; it picks the
     * conversation that observeConversation watches.
     */
    private var threadId: Long = 0L

    var partId: Long = 0L

    /**
     * Index into mmsList that share and save export; both return early when it is not below
     * mmsList.size.
     */
    var mediaPosition = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_mms_media)

        // The gate opens when the app is neither default nor holding SMS permissions, or when
        // phone-state permission is missing. For example, a default app without phone-state
        // permission enters it and requests the list, while a non-default app that has both
        // permissions skips it and loads at once.
        if ((!NetworkChecker(this).isDefaultSmsApp() && !NetworkChecker(this).hasSmsPermissions()) || !NetworkChecker(this).hasPhoneStatePermission()) {
            if (!NetworkChecker(this).isDefaultSmsApp()) {
                // loadIntentData is not called on this path; what follows depends on the result
                // listener registered with defaultAppLauncher.
                requestDefaultSmsApp(defaultAppLauncher)
            } else if (!NetworkChecker(this).hasSmsPermissions() || !NetworkChecker(this).hasPhoneStatePermission()) {
                // Request code 0 is the value onRequestPermissionsResult checks before loading.
                PermissionCompat.requestPermissions(this, list.toTypedArray(), 0)
            }
        } else {
            loadIntentData()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Loading happens only when both SMS and phone-state permissions hold afterwards; after a
        // denial, loadIntentData is not run.
        if (requestCode == 0 && NetworkChecker(this).hasSmsPermissions() && NetworkChecker(this).hasPhoneStatePermission()) loadIntentData()
    }

    fun loadIntentData() {
        // With a null intent nothing is read and no screen setup is launched.
        intent?.let {
            threadId = it.getLongExtra("threadId", 0L)
            partId = it.getLongExtra("partId", 0)

            // The launched work switches straight back to Main, so toolbar and pager setup happen
            // after onCreate has returned.
            AppUtils.getBackgroundScope().launch {
                loadMediaParts()
            }
        }
    }

    // Builds the screen on the main thread once the intent data has been read.
    private suspend fun loadMediaParts() {
        // Toolbar, pager and LiveData observation all touch views or the lifecycle, so they must
        // run on the main thread.
        withContext(Dispatchers.Main) {
            setupToolbar()
            setupPager()
            observeConversation()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The home item goes through the same callback that setupToolbar registers with the
            // back dispatcher.
            android.R.id.home -> onBackPressedCallback.handleOnBackPressed()

            R.id.share -> {
                if (!NetworkChecker(this).hasStoragePermission()) {
                    managePermissions =
                        PermissionRequester(this, list)

                    // Only for users who are not ads-free and whose active network is validated;
                    // with no active network the capabilities are null and the == true check
                    // fails.
                    if (!PaywallSettings(this).isAdsFree()) {
                        val connectivityManager =
                            getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
                        val capabilities =
                            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                        if (capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) == true) {
                            AdModuleController.with().setPreventOpenAdForSystemDialogAndShare()
                        }
                    }


                    managePermissions?.showPermissionDialog(true)
                    // Returns without exporting, so the user has to tap again once permission is
                    // granted.
                    return true
                } else {
                    com.bumptech.glide.d_2.e("mediaPosition $mediaPosition")
                    // Guards the index, for example an empty mmsList with mediaPosition 0 returns
                    // without exporting.
                    if (mediaPosition >= mmsList.size) {
                        return true
                    }
                    val mmsPart = mmsList[mediaPosition]
                    galleryViewModel.exportPart(
                        mmsPart.id,
                        mmsPart.messageId,
                        MediaCallback(this, 2)
                    )
                }

            }

            R.id.save -> {
                if (!NetworkChecker(this).hasStoragePermission()) {
                    managePermissions =
                        PermissionRequester(this, list)

                    if (!PaywallSettings(this).isAdsFree()) {
                        val connectivityManager =
                            getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
                        val capabilities =
                            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                        if (capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) == true) {
                            AdModuleController.with().setPreventOpenAdForSystemDialogAndShare()
                        }
                    }

                    managePermissions?.showPermissionDialog(true)
                    return true
                } else {
                    if (mediaPosition >= mmsList.size) {
                        return true
                    }
                    val mmsPart = mmsList[mediaPosition]
                    galleryViewModel.exportPart(mmsPart.id, mmsPart.messageId, MediaCallback(this, 1))
                }
            }



        }
        // Every item, including ids not listed above, is reported as handled.
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.gallery_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Created at construction so that setupToolbar and the home menu item both refer to one
     * instance.
     */
    private val onBackPressedCallback: OnBackPressedCallback = q0_2(this, 6)

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        binding.toolbarTitle.text = convTitle
        setActionBarEnabled(true)
        // Registered with this activity as lifecycle owner, so the dispatcher drops it when the
        // activity is destroyed.
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }

    private fun setupPager() {
        // The adapter gets the same mmsList instance that share and save index by mediaPosition.
        pagerAdapter = GalleryPagerAdapter(this, mmsList)
        binding.viewPager.adapter = pagerAdapter
        binding.viewPager.registerOnPageChangeCallback(androidx.viewpager2.adapter.c_2(this, 2))
        pagerAdapter?.registerAdapterDataObserver(androidx.viewpager2.adapter.d_2(this, 1))
    }


    private fun observeConversation() {
        // Observation is tied to this activity's lifecycle and keyed by the threadId read from the
        // intent.
        galleryViewModel.getConversationLiveData(
            threadId
        ).observe(this, MediaObserver(MediaCallback(this, 0)))
    }

    override fun onDestroy() {
        super.onDestroy()
        // The adapter is released after the superclass teardown; pagerAdapter stays null if setup
        // never ran, so the safe call skips it.
        pagerAdapter?.release()
    }

    companion object {
        const val defaultValue = 0
    }

    /**
     * Kept as a property initializer because registerForActivityResult must be called before the
     * activity reaches STARTED.
     */
    private val defaultAppLauncher =
        registerForActivityResult(StartActivityContract(),
            ActivityResultListener(this, 17)
        )

}
