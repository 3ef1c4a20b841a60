/*
 * Shows a bottom-anchored dialog that asks the user to rate the app, with an auto-scrolling
 * carousel of sample reviews above a rating bar. A rating of 4 or 5 leads to the store page. A
 * rating of 1 to 3 swaps the rating button for a feedback form, whose text and rating go to the
 * caller's ratingApiCall. Both paths first check for a validated network, and both write the same
 * "showRateUsDialog" preference flag before leaving or sending. Every dismissal, however caused,
 * runs the shared dismiss callback through the dismiss listener set in onCreate.
 */
package ratingdialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Toast

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper

import java.util.Timer

import insets.PropertyImpl
import insets.WindowInsetsCompat

import adapter.ReviewAdapter
import databinding.RateUsDialogBinding
import util.ImLogger
import typeface.TextStyler
import theme.ThemeColors
import drawable.DrawableUtils
import callbacks.PremiumCallbacks
import sms.app.messages.app.message.box.message.me.R
import sms.app.messages.app.message.box.message.rate_us_feedback_exit_dialog_module.model.DataModel

@Suppress("DEPRECATION")
class RateUsDialog(
        private val activity: FragmentActivity,
        private val exitCallback: () -> Unit,
        private val ratingApiCall: (String, String, Dialog) -> Unit
) : Dialog(activity, R.style.Theme_Dialog) {

    /**
     * Package id used to build both the store-app and web store URIs in onRatingSubmitClicked.
     */
    private val appPackageName = "sms.app.messages.app.message.box.message.me"
    /**
     * Invoked on every rating submit that passes the network check, before the rating is
     * inspected.
     */
    private val ratingCallBack = PremiumCallbacks.RATING_CALLBACK


    private lateinit var binding: RateUsDialogBinding
    /**
     * Built during construction from context.resources, which already works here because Dialog's
     * constructor has run before property initializers. It is passed to ReviewAdapter in onCreate.
     */
    private val topReviewList = listOf(
            DataModel(
                    R.drawable.user_1,
                    R.drawable.ic_rate_fill_1,
                    getString(context.resources, R.string.rate_us_top_title1),
                    getString(context.resources, R.string.user_review_name_1)
            ),
            DataModel(
                    R.drawable.user_2,
                    R.drawable.ic_rate_fill_2,
                    getString(context.resources, R.string.rate_us_top_title2),
                    getString(context.resources, R.string.user_review_name_2)
            ),
            DataModel(
                    R.drawable.user_3,
                    R.drawable.ic_rate_fill_3,
                    getString(context.resources, R.string.rate_us_top_title3),
                    getString(context.resources, R.string.user_review_name_3)
            )
    )

    private var firHandler: Handler? = null
    private var secHandler: Handler? = null
    /**
     * Called from the dismiss listener, so it fires for the exit button, the store path and cancel
     * by back or outside touch alike.
     */
    private val dialogDismissCallback = PremiumCallbacks.DISMISS_CALLBACK

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        if (window == null) return
        // Window setup must happen before setContentView so the transparent background, bottom
        // gravity and full-width layout apply to the inflated content.
        window?.let {
            it.setBackgroundDrawableResource(android.R.color.transparent)
            it.setGravity(Gravity.BOTTOM)
            it.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            )

            // ADJUST_PAN is the default here. Below API R it is replaced by ADJUST_RESIZE, while
            // on R and above the insets listener pads the root instead.
            it.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val rootView = it.decorView
                PropertyImpl.setInsetsListener(rootView) { view, insets ->
                    applyInsetPadding(view, insets)
                    // The insets are returned unchanged, so views further down still receive them.
                    insets
                }
            } else {
                it.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            }
        }
        setCanceledOnTouchOutside(true)
        setCancelable(true)

        // The layout is inflated with a null parent, so its root layout params come only from the
        // window layout set above.
        binding = RateUsDialogBinding.bind(
                LayoutInflater.from(context).inflate(R.layout.dialog_rate__us_feedback, null, false)
        )
        setContentView(binding.root)

        firHandler = Handler(Looper.getMainLooper())
        secHandler = Handler(Looper.getMainLooper())


        val bgSubmitButton = binding.btnRatingSubmit.background
        val bgFeedbackSubmitButton = binding.btnFeedbackSubmit.background

        binding.btnRatingSubmit.setTypeface(
                TextStyler.getTypeface(context),
                binding.btnRatingSubmit.typeface.getStyle()
        )

        val reviewAdapter = ReviewAdapter(topReviewList)
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.rvUserReview.layoutManager = layoutManager
        binding.rvUserReview.adapter = reviewAdapter
        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(binding.rvUserReview)

        // The task first runs at once and then every 4000 ms on the Timer's own background thread,
        // not the main looper.
        Timer().schedule(ReviewScrollTask(layoutManager, reviewAdapter, this), 0, 4000)

        binding.edtFeedback.setOnTouchListener { view, event ->
            onFeedbackTouch(view, event)
        }

        binding.rvUserReview.onFlingListener = FlingListener(this)

        binding.edtFeedback.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            onFeedbackFocusChanged(hasFocus)
        }

        DrawableUtils.setTint(bgSubmitButton, ThemeColors.get(context, "rateUsSubmitBtnBgColor"))
        DrawableUtils.setTint(bgFeedbackSubmitButton, ThemeColors.get(context, "rateUsSubmitBtnBgColor"))

        try {
            binding.ratingBar.setEmptyDrawable(ThemeColors.get(context, "ratingBarUnSelected"))
            binding.ratingBar.setFilledDrawable(ThemeColors.get(context, "ratingBarSelected"))
        } catch (e: Exception) {
            e.message
        }

        binding.btnExit.setOnClickListener { dismissAndExit() }

        binding.btnRatingSubmit.setOnClickListener { onRatingSubmitClicked() }

        binding.btnFeedbackSubmit.setOnClickListener {
            onSubmitClicked()
        }
        // Matches the starting UI to a rating of exactly 5 already set before any listener exists,
        // since the change listener below only reacts to later changes.
        if (binding.ratingBar.rating == 5f) {
            if (binding.clRatingSubmit.visibility != View.VISIBLE) {
                binding.clRatingSubmit.visibility = View.VISIBLE
            }
            if (binding.clFeedBackSubmit.visibility != View.GONE) {
                binding.clFeedBackSubmit.visibility = View.GONE
            }
        }
        // Only ratings of 4 or 5 change the UI here. Moving back below 4 leaves whichever section
        // is showing until the rating button is pressed.
        binding.ratingBar.setOnRatingBarChangeListener { _, rating, _ ->
            showHighRatingUi(rating)
        }

        setOnDismissListener {
            invokeDismissCallback()
        }
    }

    private fun showHighRatingUi(rating: Float) {
        // Exact float comparison: with half-star steps, 4.5 matches neither value and leaves the
        // UI unchanged.
        if (rating == 4f || rating == 5f) {
            binding.tvOpinionSub.text =
                    getString(context.resources, R.string.feedback_msg_desc1)
            if (binding.clRatingSubmit.visibility != View.VISIBLE) {
                binding.clRatingSubmit.visibility = View.VISIBLE
            }
            if (binding.clFeedBackSubmit.visibility != View.GONE) {
                binding.clFeedBackSubmit.visibility = View.GONE
            }
        }
    }

    /**
     * Dismissing first means the dialog is already closing when the caller's exit logic runs.
     */
    private fun dismissAndExit() {
        dismiss()
        exitCallback()
    }

    // Lifts the content by the keyboard height above the navigation bar
    private fun applyInsetPadding(rootView: View, insets: WindowInsetsCompat) {
        val imeHeight =
                insets.getInsets(8).bottom
        val navBarHeight =
                insets.getInsets(2).bottom
        binding.root.setPadding(0, 0, 0, (imeHeight - navBarHeight).coerceAtLeast(0))
    }

    private fun invokeDismissCallback() {
        dialogDismissCallback()
    }

    private fun onSubmitClicked() {

        val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities =
                connectivityManager.getNetworkCapabilities(
                        connectivityManager.activeNetwork
                )
        // Requires a network that is both active and validated. A null active network yields null
        // capabilities and falls to the no-internet message.
        if (capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
            // Whitespace-only feedback counts as empty because of trim. The `!!` throws if the
            // field's text is null.
            if (TextUtils.isEmpty(binding.edtFeedback.text!!.trim().toString())) {
                Toast.makeText(
                        context,
                        context.getString(R.string.please_write_something),
                        Toast.LENGTH_SHORT
                ).show()
            } else {
                // The flag is written before the API call, so it stays set even if that call later
                // fails.
                context.getSharedPreferences(
                        "ExitDialog",
                        Context.MODE_PRIVATE
                ).edit().putBoolean(
                        "showRateUsDialog",
                        true
                ).apply()
                // Sends the untrimmed text and the rating as a string such as "2.0", along with
                // this dialog. This method never dismisses the dialog itself.
                ratingApiCall(binding.edtFeedback.text.toString(), binding.ratingBar.rating.toString(), this@RateUsDialog)
            }
        } else {
            ImLogger.showMessage(context, context.getString(R.string.no_internet))
        }
    }

    private fun onFeedbackTouch(view: View, event: MotionEvent): Boolean {
        if (view.id == binding.edtFeedback.id) {
            // Stops the parent from intercepting touches while the finger is on the feedback
            // field, so dragging inside it does not scroll the container.
            view.parent.requestDisallowInterceptTouchEvent(true)
            // Masking strips the pointer-index bits, so only the base action is compared.
            // Interception is handed back when the finger lifts.
            if (event.action and MotionEvent.ACTION_MASK == MotionEvent.ACTION_UP) {
                view.parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        // Returning false lets the EditText still handle the touch itself, for cursor placement
        // and focus.
        return false
    }

    private fun onRatingSubmitClicked() {
        val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities =
                connectivityManager.getNetworkCapabilities(
                        connectivityManager.activeNetwork
                )
        if (capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
            ratingCallBack()
            // Float matching: 1, 2 and 3 show the feedback form. Everything else takes the store
            // path, including 0, 4, 5 and fractional values such as 3.5.
            when (binding.ratingBar.rating) {
                1f, 2f, 3f -> {
                    binding.tvOpinionSub.text =
                            getString(context.resources, R.string.feedback_msg_desc2)
                    if (binding.clRatingSubmit.visibility != View.GONE) {
                        binding.clRatingSubmit.visibility = View.GONE
                    }
                    if (binding.clFeedBackSubmit.visibility != View.VISIBLE) {
                        binding.clFeedBackSubmit.visibility = View.VISIBLE
                    }
                }
                else -> {
                    context.getSharedPreferences(
                            "ExitDialog",
                            Context.MODE_PRIVATE
                    ).edit().putBoolean(
                            "showRateUsDialog",
                            true
                    ).apply()
                    // Tries the market: URI first. If starting it throws, for example when no app
                    // can handle it, the web store page is opened instead.
                    try {
                        context.startActivity(
                                Intent(
                                        Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName")
                                )
                        )
                    } catch (exception: Exception) {
                        context.startActivity(
                                Intent(
                                        Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
                                )
                        )
                    }
                    // Dismissal here triggers the dismiss listener and thus the shared dismiss
                    // callback.
                    dismiss()
                }
            }
        } else {
            ImLogger.showMessage(context, "No Internet")
        }
    }

    /**
     * Thin wrapper so that topReviewList and the UI code can pass Resources explicitly.
     */
    private fun getString(res: Resources, resourceInt: Int) = res.getString(
            resourceInt
    )

    private fun onFeedbackFocusChanged(hasFocus: Boolean) {
        // When the feedback field gains focus, the scroll view is brought back to its top.
        if (hasFocus) {
            binding.scrollView.scrollBy(0, 0)
            binding.scrollView.smoothScrollTo(0, 0)
        }
    }
}
