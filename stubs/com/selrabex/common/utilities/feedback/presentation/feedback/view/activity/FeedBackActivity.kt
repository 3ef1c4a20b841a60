/*
 * Stand-in for the feedback library's feedback screen, opened by app.init.FeedbackLauncher with the
 * extras app_name, from_screen, version, local, fcmToken and defaultData. It lists the feedback
 * server's categories (and the chosen one's sub-categories) and posts the written feedback to
 * `v2/feedback/addFeedback`; the server is the one services.ApiClient names (the app setting
 * `feedback_base_url`). The statics are what the app's feedback2 lambdas read.
 */
package com.selrabex.common.utilities.feedback.presentation.feedback.view.activity

import adapter.CategorySelection
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.selrabex.common.utilities.feedback.presentation.feedback.model.FeedbackCategoryData
import databinding.FeedbackBinding
import feedback.FeedbackApi
import feedback.FeedbackClient
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import prefs.AppPreference
import services.ApiClient
import sms.app.messages.app.message.box.message.me.R

class FeedBackActivity : AppCompatActivity() {
    private var binding: FeedbackBinding? = null
    private val categories = ArrayList<FeedbackCategoryData>()
    private var categoryAdapter: CategorySelection? = null
    private var subCategoryAdapter: CategorySelection? = null
    private lateinit var api: FeedbackApi

    /** The extra [name], "" when absent. */
    private fun extra(name: String): String = intent.getStringExtra(name).orEmpty()

    /** The language the server answers in: the launcher's `local`, else the device's. */
    private val language: String get() = extra("local").ifEmpty { FeedbackClient.language() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = FeedbackBinding.inflate(layoutInflater)
        this.binding = binding
        setContentView(binding.root)
        api = ApiClient.create(this)

        categoryAdapter = CategorySelection { updateSubCategories() }
        binding.categoryList.layoutManager = LinearLayoutManager(this)
        binding.categoryList.adapter = categoryAdapter
        subCategoryAdapter = CategorySelection { }
        binding.subCategoryList.layoutManager = LinearLayoutManager(this)
        binding.subCategoryList.adapter = subCategoryAdapter
        binding.btnSubmit.setOnClickListener { submit() }

        loadCategories()
    }

    /** The stored server token, or a new one from `v1/token/createToken` (then stored). */
    private suspend fun token(): String {
        AppPreference(this).initialize()
        val stored = AppPreference.getString(FeedbackClient.TOKEN_KEY)
        if (stored.isNotEmpty()) return stored
        val token = api.createLibToken(FeedbackClient.tokenRequest(this)).token.orEmpty()
        if (token.isNotEmpty()) AppPreference.putString(FeedbackClient.TOKEN_KEY, token)
        return token
    }

    private fun loadCategories() {
        val binding = binding ?: return
        binding.progressBar.visibility = View.VISIBLE
        lifecycleScope.launch {
            try {
                val response = api.getFeedbackCategories(token(), language)
                categories.clear()
                categories.addAll(response.data.orEmpty())
                categoryAdapter?.submit(categories.map { it.name ?: it.id.orEmpty() })
                binding.progressBar.visibility = View.GONE
                updateSubCategories()
            } catch (e: Exception) {
                showError(e)
            }
        }
    }

    /** Shows the chosen category's sub-categories, or hides that list when it has none. */
    private fun updateSubCategories() {
        val binding = binding ?: return
        val subCategories = categories.getOrNull(categoryAdapter?.selectedPosition ?: 0)?.subCategories.orEmpty()
        subCategoryAdapter?.submit(subCategories.map { it.name ?: it.id.orEmpty() })
        val visibility = if (subCategories.isEmpty()) View.GONE else View.VISIBLE
        binding.subCategoryTitle.visibility = visibility
        binding.subCategoryList.visibility = visibility
    }

    /** The form as the server's multipart text fields. */
    private fun fields(message: String): Map<String, RequestBody> {
        val text = "text/plain".toMediaType()
        val category = categories.getOrNull(categoryAdapter?.selectedPosition ?: -1)
        val subCategory = category?.subCategories?.getOrNull(subCategoryAdapter?.selectedPosition ?: -1)
        val values = linkedMapOf(
            "message" to message,
            "app_name" to extra("app_name"),
            "from_screen" to extra("from_screen"),
            "version" to extra("version"),
            "fcm_token" to extra("fcmToken"),
            "default_data" to extra("defaultData"),
            "category_id" to category?.id.orEmpty(),
            "sub_category_id" to subCategory?.id.orEmpty(),
        )
        return values.mapValues { it.value.toRequestBody(text) }
    }

    private fun submit() {
        val binding = binding ?: return
        val message = binding.etFeedback.text?.toString()?.trim().orEmpty()
        if (message.isEmpty()) {
            showMessage(this, getString(R.string.feedback_empty_message))
            return
        }
        binding.progressBar.visibility = View.VISIBLE
        binding.btnSubmit.isEnabled = false
        lifecycleScope.launch {
            try {
                api.submitFeedback(token(), language, fields(message))
                binding.progressBar.visibility = View.GONE
                showMessage(this@FeedBackActivity, getString(R.string.feedback_sent))
                finish()
            } catch (e: Exception) {
                binding.btnSubmit.isEnabled = true
                showError(e)
            }
        }
    }

    /** Hides the progress bar and shows the error's text, if it has any. */
    private fun showError(error: Throwable) {
        binding?.progressBar?.visibility = View.GONE
        val message = error.message
        if (!message.isNullOrEmpty()) showMessage(this, message)
    }

    companion object {
        @JvmStatic
        fun getBinding(activity: FeedBackActivity): FeedbackBinding? = activity.binding

        @JvmStatic
        fun getCategories(activity: FeedBackActivity): ArrayList<FeedbackCategoryData> = activity.categories

        @JvmStatic
        fun getCategoryAdapter(activity: FeedBackActivity): CategorySelection? = activity.categoryAdapter

        @JvmStatic
        fun showMessage(activity: FeedBackActivity, message: String) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
        }
    }
}
