/*
 * Runs the conversation search screen, where a toolbar text field drives searches and a list of
 * recent conversations and an optional banner ad fill the rest. onCreate wires up the toolbar, the
 * results list and the text watcher. Each edit of the query, and each NotifyEvent, reruns
 * performSearch with the trimmed text on coreScope. onResume rebuilds the recent list and asks
 * SearchViewModel for up to 100 conversations, which arrive through a callback. Tapping an entry
 * in either list calls openConversation, and the back arrow finishes the activity.
 */
package sms.app.messages.app.message.box.message.me.presenter.search.activity

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.View

import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.core.widget.addTextChangedListener
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelLazy

import aq.TextLengthFilter

import bindings.SearchActivityBinding as ActivitySearchBinding

import app.device.DateFormatter
import app.device.getAdUnitId

import app.ads.helpers.loadBannerAd

import events.AppEvent
import events.NotifyEvent

import kotlinx.coroutines.launch

import app.core.PaywallSettings
import app.core.coreScope

import app.firebase.FirebaseManager

import sr.BaseEventActivity
import sr.performSearchBlock

import tr.RecentConversationsAdapter
import tr.SearchResultsAdapter

import vr.loadConversations

import xj.hideKeyboard
import xj.showKeyboard

import app.backup.AdAnalytics

import sms.app.messages.app.message.box.message.base_module.model.Conversation
import sms.app.messages.app.message.box.message.me.R
import sms.app.messages.app.message.box.message.me.common.customviews.NoScrollLinearLayoutManager
import sms.app.messages.app.message.box.message.me.presenter.search.viewmodel.SearchViewModel

class SearchActivity : BaseEventActivity() {
    /**
     * Built on first access of searchViewModel and kept in the activity's ViewModelStore, so the
     * same instance survives configuration changes.
     */
    private val searchViewModelDelegate: Lazy<SearchViewModel> = ViewModelLazy(
        SearchViewModel::class,
        { viewModelStore },
        { defaultViewModelProviderFactory },
        { defaultViewModelCreationExtras }
    )
    val searchViewModel: SearchViewModel get() = searchViewModelDelegate.value
    /**
     * Must be assigned before onCreate builds the search adapter, because reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var dateFormatter: DateFormatter
    private lateinit var binding: ActivitySearchBinding
    /**
     * Holds only the latest batch from onResume, since each load clears it before adding.
     */
    private val conversationList = ArrayList<Conversation>()
    private var recentAdapter: RecentConversationsAdapter? = null
    private var searchAdapter: SearchResultsAdapter? = null
    private var searchTextLength = 0
    /**
     * Enabled from the start, and handleBackPress calls it directly, so the toolbar back arrow
     * ends the activity.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finish()
        }
    }

    /**
     * Each call launches its own coroutine and hands the query and the binding to
     * performSearchBlock.
     */
    fun performSearch(query: String) {
        coreScope.launch { performSearchBlock(query, binding) }
    }

    /**
     * A NotifyEvent reruns the search with whatever is currently typed, and every other event is
     * ignored.
     */
    override fun handleEvents(event: AppEvent) {
        when (event) {
            is NotifyEvent -> performSearch(binding.toolbarSearch.text.trim().toString())
            else -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_search)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        setHomeAsUpEnabled(true)

        val tempPaywall = PaywallSettings(this)
        binding.toolbar.setNavigationIcon(tempPaywall.backArrowIcon)

        binding.ivCancel.isVisible = binding.toolbarSearch.text.isNotEmpty()
        // The screen starts in its empty state, with the placeholder message shown and
        // recyclerView1 hidden.
        binding.empty.run {
            if (!isVisible) visibility = View.VISIBLE
            text = this@SearchActivity.resources.getString(R.string.your_conversations_will_appear_here)
        }
        binding.recyclerView1.visibility = View.GONE
        searchAdapter = SearchResultsAdapter(
            this,
            dateFormatter,
            { conversation -> openConversation(conversation) }
        )
        binding.recyclerView1.adapter = searchAdapter

        binding.toolbarSearch.filters = arrayOf(TextLengthFilter())
        showKeyboard(binding.toolbarSearch)
        // Fires after every change, including the one made by clearSearchText. Whitespace-only
        // text counts as empty, so typing "  " hides the cancel icon and searches for "".
        binding.toolbarSearch.addTextChangedListener {
            it?.also {
                binding.ivCancel.visibility = if (it.toString().trim().isNotEmpty()) View.VISIBLE else View.GONE
                val query = binding.toolbarSearch.text.trim().toString()
                performSearch(query)
            }
        }
        binding.toolbar.setNavigationOnClickListener {
            handleBackPress()
        }
        binding.ivCancel.setOnClickListener {
            clearSearchText()
        }

        // Only the active network is checked, once, when the screen is created.
        val connectivityManager =
            getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkCapabilities =
            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        // A banner is only requested when the network is validated and the user is not ad-free
        if (networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) == true &&
            !PaywallSettings(this@SearchActivity).isAdsFree) {

            val adUnitId = getAdUnitId()
            AdAnalytics.trackBannerLoad()

            // adsLay is hidden when no banner comes and shown when one is loaded.
            loadBannerAd(
                this,
                adUnitId,
                "adaptive_banner",
                FirebaseManager.getFirebaseConfigBool("enable_banner_ad"),
                binding.adsLay,
                false,
                "app",
                false,
                { binding.adsLay.visibility = View.GONE },
                { binding.adsLay.visibility = View.VISIBLE }
            )
        } else {
            binding.adsLay.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        // A fresh layout manager and adapter are made on every resume, so the recent list is
        // rebuilt each time the screen returns.
        val layoutManager = NoScrollLinearLayoutManager()
        layoutManager.y1(false)
        binding.recyclerView.apply {
            this.layoutManager = layoutManager
            isNestedScrollingEnabled = false
            suppressLayout(true)
            recentAdapter = RecentConversationsAdapter { conversation -> openConversation(conversation) }
            adapter = recentAdapter
        }
        // Fetches up to 100 unblocked, unarchived conversations off the main thread. The callback
        // replaces conversationList and submits the same list to the current adapter.
        searchViewModel.loadConversations(100) { conversations ->
            conversationList.clear()
            conversationList.addAll(conversations)
            recentAdapter?.submitList(conversations)
        }
    }

    /**
     * Clearing the field triggers the text watcher, which hides the cancel icon and reruns the
     * search with an empty query before the keyboard is hidden.
     */
    fun clearSearchText() {
        binding.toolbarSearch.text.clear()
        hideKeyboard(binding.toolbarSearch)
    }

    fun handleBackPress() {
        onBackPressedCallback.handleOnBackPressed()
    }
}
