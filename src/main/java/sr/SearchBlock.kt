package sr

import android.view.View
import bindings.SearchActivityBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sms.app.messages.app.message.box.message.me.R
import sms.app.messages.app.message.box.message.me.presenter.search.activity.SearchActivity
import tr.SearchResultsAdapter

/**
 * Runs one search and shows it. The query runs on the caller's (background) dispatcher; the
 * views change on the main thread. An empty query shows the recent list again; no match shows
 * the empty text; otherwise the results list replaces the recent list.
 */
suspend fun SearchActivity.performSearchBlock(query: String, binding: SearchActivityBinding) {
    val results = if (query.isEmpty()) emptyList() else searchViewModel.search(query)
    withContext(Dispatchers.Main) {
        if (isDestroyed) return@withContext
        // A slower search for an older query must not replace the results of the current one.
        if (binding.toolbarSearch.text.trim().toString() != query) return@withContext
        (binding.recyclerView1.adapter as? SearchResultsAdapter)?.submitList(results)
        when {
            query.isEmpty() -> {
                binding.recyclerView1.visibility = View.GONE
                binding.recyclerView.visibility = View.VISIBLE
                binding.empty.text = getString(R.string.your_conversations_will_appear_here)
                binding.empty.visibility = View.VISIBLE
            }
            results.isEmpty() -> {
                binding.recyclerView1.visibility = View.GONE
                binding.recyclerView.visibility = View.GONE
                binding.empty.text = getString(R.string.search_no_results, query)
                binding.empty.visibility = View.VISIBLE
            }
            else -> {
                binding.recyclerView.visibility = View.GONE
                binding.empty.visibility = View.GONE
                binding.recyclerView1.visibility = View.VISIBLE
            }
        }
    }
}
