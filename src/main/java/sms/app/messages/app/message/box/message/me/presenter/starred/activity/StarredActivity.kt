/*
 * Lists the starred messages and opens a tapped one inside its conversation. The view model's
 * updatedStarredMessages LiveData feeds StarredMessagesAdapter. Each update also switches between
 * the list and the empty-state text. The adapter needs dateFormatter, which inject fills through
 * StarredInjector. observeStarredMessages links the stored stars to that LiveData for this
 * activity's lifecycle.
 */
package sms.app.messages.app.message.box.message.me.presenter.starred.activity

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.device.DateFormatter
import app.device.openComposeScreen
import bindings.StarredActivityBinding
import sms.app.messages.app.message.box.message.base_module.activity.MessageBaseActivity
import sms.app.messages.app.message.box.message.me.R
import sms.app.messages.app.message.box.message.me.presenter.starred.viewmodel.StarredMessagesViewModel
import starred.StarredInjector

/**
 * The starred messages (home drawer "Starred"): newest star first; a tap opens the message in its
 * conversation.
 */
class StarredActivity : MessageBaseActivity() {

    /**
     * Set by inject; handed to the adapter, which formats each row's date with it.
     */
    lateinit var dateFormatter: DateFormatter

    private lateinit var binding: StarredActivityBinding
    private lateinit var viewModel: StarredMessagesViewModel
    private lateinit var adapter: StarredMessagesAdapter
    private var injected = false

    /** Injected through the activity component's StarredInjector, once. */
    override fun inject() {
        if (injected) return
        injected = true
        (generatedComponent() as StarredInjector).injectStarredActivity(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_starred)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.starred_title)
        binding.toolbar.setNavigationOnClickListener { finish() }

        // A tap opens the star's thread at its messageId, with isFromStar set so the compose
        // screen knows where it was opened from.
        adapter = StarredMessagesAdapter(dateFormatter) { starred ->
            openComposeScreen(threadId = starred.threadId, contentId = starred.messageId, isFromStar = true)
        }
        binding.rvStarred.layoutManager = LinearLayoutManager(this)
        binding.rvStarred.adapter = adapter

        viewModel = ViewModelProvider(this)[StarredMessagesViewModel::class.java]
        // Each emitted list replaces all adapter rows. An empty list hides the RecyclerView and
        // shows tvNoStarred. A non-empty list does the reverse.
        viewModel.updatedStarredMessages.observe(this) { list ->
            adapter.submit(list)
            binding.tvNoStarred.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
            binding.rvStarred.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
        }
        // Starts forwarding the stored stars, newest star first, into the LiveData observed above,
        // with this activity as lifecycle owner.
        viewModel.observeStarredMessages(this)
    }
}
