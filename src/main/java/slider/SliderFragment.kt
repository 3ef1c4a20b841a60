package slider

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.selrabex.common.utilities.subscription.slider.SliderData
import sms.app.messages.app.message.box.message.me.R

/**
 * One page of the paywall slider (arguments "param" = its [SliderData], "sliderType", "position"):
 * the page's art, which tells [animListener] while it is pressed and fades in when shown.
 */
class SliderFragment : Fragment() {

    private var animListener: PressStateListener? = null

    /** The page's data. */
    val data: SliderData? get() = arguments?.getSerializable("param") as SliderData?

    /** The pager position this page was last shown at (-1: not yet). */
    var shownPosition = -1
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.item_paywall_slider, container, false)
        val art = view.findViewById<View>(R.id.iv_slider_art)
        // Placeholder art: a plain rounded shape, one shade per indicator dot.
        art.background = GradientDrawable().apply {
            cornerRadius = 24f
            setColor(SHADES[(data?.indicatorPos ?: 0) % SHADES.size])
        }
        view.setOnTouchListener { v, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> animListener?.onPressedChanged(true)
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    animListener?.onPressedChanged(false)
                    if (event.actionMasked == MotionEvent.ACTION_UP) v.performClick()
                }
            }
            true
        }
        return view
    }

    /** The pager shows this page at [position]: its art fades in. */
    fun onPageShown(position: Int) {
        shownPosition = position
        view?.findViewById<View>(R.id.iv_slider_art)?.apply {
            alpha = 0f
            animate().alpha(1f).setDuration(300).start()
        }
    }

    companion object {
        private val SHADES = intArrayOf(0xFF2F6FED.toInt(), 0xFF1FAA8A.toInt(), 0xFFE8833A.toInt())

        @JvmStatic
        fun setAnimListener(fragment: SliderFragment, listener: PressStateListener?) {
            fragment.animListener = listener
        }
    }
}
