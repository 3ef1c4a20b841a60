/*
 * Builds a native ad view at runtime from a JSON template, and can overlay grey placeholder blocks
 * while the ad is loading. buildAdLayout parses the template into a NativeJsonModel and sizes an
 * outer card from the device's screen pixels. It then creates one child view per visible element,
 * chosen by type and sub_type. Views that ad assets are bound to stay reachable through read-only
 * properties. addPlaceholders builds a second layer of blocks in a ShimmerLayout at the same
 * positions. startShimmer shows that layer over hidden content, and stopShimmer switches back.
 */
package app.ads.nativead

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.graphics.toColorInt

import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView
import com.selrabex.common.utilities.ads.model.NativeJsonModel
import com.selrabex.common.utilities.ads.utils.getGson

import d9.ShapedImageView

import e0.ColorResources
import e0.DrawableResolver

import e5.LayoutUtils
import e5.LayoutUtils.changeSize
import e5.LayoutUtils.scaledSize
import e5.LayoutUtils.setLayoutSize

import m9.ShapeBuilder
import m9.ShapeModel

import re.ShimmerLayout

import se.ShimmerUtils

import sms.app.messages.app.message.box.message.me.R

import u8.StrokedCardView

/**
 * The context must be an Activity, because buildAdLayout casts it to read the window metrics; a
 * plain Context throws ClassCastException during construction. nativeAdData is the JSON template
 * and drawableList supplies the values that "image" elements pick by index; shimmerEnabled decides
 * whether the placeholder layer is attached at all.
 */
class NativeAdLayout(
    context: Context,
    nativeAdData: String,
    shimmerEnabled: Boolean,
    drawableList: ArrayList<Any>?
) :
    FrameLayout(context, null) {
    /**
     * Parent of every real element built from the template; startShimmer hides it and stopShimmer
     * shows it again, so it stays null only if no template was built.
     */
    private var contentLayout: RelativeLayout? = null
    /**
     * The NativeAdView that wraps the content and shimmer layers; it gets the same template pixel
     * size as the outer card that contains it.
     */
    var mainNativeAdView: NativeAdView? = null
        private set
    /**
     * Set only by an "image" element whose sub_type is "icon". If the template lists several, the
     * field keeps the last one built; if there are none it stays null.
     */
    var iconImageView: ImageView? = null
        private set
    /**
     * Replaced with a fresh ShimmerLayout on every addPlaceholders call, so it always refers to
     * the placeholder layer of the most recent build.
     */
    private var shimmerView: ShimmerLayout? = null
    /**
     * Created only by an "image" element with sub_type "media", inside a transparent CardView that
     * clips it to the element's corner radius.
     */
    var mediaView: MediaView? = null
        private set

    /**
     * This and the four text views below are each created by the "text" sub_type of the same name
     * ("title", "description", "price", "store", "advertiser"). Each starts blank, stays null when
     * the template lacks that sub_type, and keeps the last one when the sub_type repeats.
     */
    var titleTextView: TextView? = null
        private set
    var descriptionTextView: TextView? = null
        private set
    var priceTextView: TextView? = null
        private set
    var storeTextView: TextView? = null
        private set
    var advertiserTextView: TextView? = null
        private set
    /**
     * Filled by the "rating" text sub_type; rating is shown as a TextView, not a rating bar.
     */
    var starRatingTextView: TextView? = null
        private set
    /**
     * Built by the "button" element type as a TextView with its own background drawable, not as a
     * Button widget.
     */
    var callToActionButton: TextView? = null
        private set
    /**
     * Exists only when the media element has is_media_blur set; it sits behind mediaView inside
     * the same CardView.
     */
    var blurImageView: ImageView? = null
        private set
    /**
     * The value true is only a declaration default; init overwrites it with the constructor
     * argument before the second, real build reads it.
     */
    private var shimmerEnabled = true
    /**
     * Holding null here is what makes the first buildAdLayout call in init return at its null
     * check.
     */
    private var nativeAdData: String? = null

    /**
     * Assigned only in init. The first buildAdLayout call never reaches the code that reads it, so
     * the read happens after assignment. Its elements are looked up by each image element's
     * drawable_list_position and must be numeric.
     */
    private val drawableList: ArrayList<Any>?

    init {
        // nativeAdData is not assigned yet here, so this first call builds nothing
        buildAdLayout(context)
        // All three fields must be set before the next call, because buildAdLayout reads
        // nativeAdData as its guard and reads drawableList and shimmerEnabled while building.
        this.nativeAdData = nativeAdData
        this.drawableList = drawableList
        this.shimmerEnabled = shimmerEnabled
        // This call does the real build. The constructor parameter is a non-null String, so after
        // construction the card, content layer and shimmer layer always exist, unless parsing or a
        // color string throws.
        buildAdLayout(context)
    }

    /**
     * Builds the grey placeholder layer for every visible element of an already-parsed model.
     * parentLayoutWidth and parentLayoutHeight are the template's pixel size, and all placeholder
     * geometry is scaled against them in the same way as the real elements. buildAdLayout calls it
     * after it has created the content.
     */
    fun addPlaceholders(
        context: Activity, model: NativeJsonModel, parentLayoutWidth: Int, parentLayoutHeight: Int
    ) {
        shimmerView = ShimmerLayout(context)
        // The `!!` cannot fail here because the field was assigned on the line above.
        shimmerView!!.setLayoutSize()

        val shimmerContentLayoutNew = RelativeLayout(context)
        // The placeholder container takes the template's pixel size, so the block positions below
        // line up with the real content beneath them.
        shimmerContentLayoutNew.setLayoutSize(parentLayoutWidth, parentLayoutHeight)

        // The same element list and the same is_visible filter as buildAdLayout are used, so each
        // placeholder pairs with one real view. Invisible elements get neither a view nor a
        // placeholder.
        for (data in model.nativeData) {
            if (data.is_visible) {
                when (data.type) {
                    "text" -> {
                        // A placeholder is a plain View with a solid color, never a TextView; only
                        // its size and position matter.
                        val textView = View(context)
                        // A width of 0 means the template gives no text width, so one is guessed
                        // from the font size. With text_size 14: a title gets 98, a description
                        // 210, a store 70, and any other sub_type just 14, all in template units
                        // before scaling.
                        val width: Int = if (data.width.toInt() == 0) {
                            when (data.sub_type) {
                                "title" -> (data.text_size * 7)
                                "description" -> (data.text_size * 15)
                                "store" -> (data.text_size * 5)
                                else -> data.text_size
                            }
                        } else {
                            data.width.toInt()
                        }
                        // The block height is the text size, not data.height, so a multi-line text
                        // element gets a placeholder only one line tall.
                        textView.changeSize(
                            scaledSize(
                                model.width.toInt(), parentLayoutWidth, width
                            ), scaledSize(
                                model.height.toInt(), parentLayoutHeight, data.text_size
                            ), scaledSize(
                                model.width.toInt(), parentLayoutWidth, data.marginleft
                            ), scaledSize(
                                model.height.toInt(), parentLayoutHeight, data.margintop
                            ), scaledSize(
                                model.width.toInt(), parentLayoutWidth, data.marginright
                            ), scaledSize(
                                model.height.toInt(), parentLayoutHeight, data.marginbottom
                            )
                        )
                        // Every placeholder kind uses this one shimmer color resource, so changing
                        // that color restyles the whole layer.
                        textView.setBackgroundColor(
                            ColorResources.resolveColor(
                                context, R.color.ads_lib_shimmer_placeholder
                            )
                        )
                        // x and y are scaled on the same width/height axes as the real element's,
                        // so each block lands where its element will appear.
                        val x: Float = scaledSize(
                            model.width.toInt(), parentLayoutWidth, data.x.toInt()
                        ).toFloat()
                        val y: Float = scaledSize(
                            model.height.toInt(), parentLayoutHeight, data.y.toInt()
                        ).toFloat()
                        textView.setX(x)
                        textView.setY(y)
                        shimmerContentLayoutNew.addView(textView)
                    }

                    "image", "card" -> {
                        val shapeImageView = ShapedImageView(context)
                        // Unlike the text branch, this branch takes height from data.height,
                        // because images and cards have explicit sizes in the template.
                        shapeImageView.changeSize(
                            scaledSize(
                                model.width.toInt(), parentLayoutWidth, data.width.toInt()
                            ), scaledSize(
                                model.height.toInt(), parentLayoutHeight, data.height.toInt()
                            ), scaledSize(
                                model.width.toInt(), parentLayoutWidth, data.marginleft
                            ), scaledSize(
                                model.height.toInt(), parentLayoutHeight, data.margintop
                            ), scaledSize(
                                model.width.toInt(), parentLayoutWidth, data.marginright
                            ), scaledSize(
                                model.height.toInt(), parentLayoutHeight, data.marginbottom
                            )
                        )
                        shapeImageView.setBackgroundColor(
                            ColorResources.resolveColor(
                                context, R.color.ads_lib_shimmer_placeholder
                            )
                        )

                        val x: Float = scaledSize(
                            model.width.toInt(), parentLayoutWidth, data.x.toInt()
                        ).toFloat()
                        val y: Float = scaledSize(
                            model.height.toInt(), parentLayoutHeight, data.y.toInt()
                        ).toFloat()
                        shapeImageView.x = x
                        shapeImageView.y = y

                        // The corner size is applied by building a new shape model from the
                        // current one and assigning it back. The radius is scaled on the height
                        // axis, like every other radius in this file.
                        val shapeBuilder = ShapeBuilder(shapeImageView.shapeAppearanceModel)
                        shapeBuilder.setCornerSize(
                            scaledSize(model.height.toInt(), parentLayoutHeight, data.radius).toFloat()
                        )
                        shapeImageView.shapeAppearanceModel = ShapeModel(shapeBuilder)
                        shimmerContentLayoutNew.addView(shapeImageView)
                    }

                    else -> {
                        val textView = View(context)
                        textView.changeSize(
                            scaledSize(
                                model.width.toInt(),
                                parentLayoutWidth,
                                if (data.width.toInt() == 0) 100 else data.width.toInt()
                            ),
                            scaledSize(model.height.toInt(), parentLayoutHeight, if (data.height.toInt() == 0) 30 else data.height.toInt()),
                            scaledSize(model.width.toInt(), parentLayoutWidth, data.marginleft),
                            scaledSize(model.height.toInt(), parentLayoutHeight, data.margintop),
                            scaledSize(model.width.toInt(), parentLayoutWidth, data.marginright),
                            scaledSize(model.height.toInt(), parentLayoutHeight, data.marginbottom)
                        )
                        // A plain View has no corner property, so the rounded placeholder comes
                        // from a GradientDrawable that carries both the radius and the fill color.
                        val drawable = GradientDrawable()
                        drawable.cornerRadius =
                            scaledSize(model.height.toInt(), parentLayoutHeight, data.radius).toFloat()
                        drawable.setColor(
                            ColorResources.resolveColor(
                                context, R.color.ads_lib_shimmer_placeholder
                            )
                        )
                        textView.setBackground(drawable)
                        val x: Float = scaledSize(
                            model.width.toInt(), parentLayoutWidth, data.x.toInt()
                        ).toFloat()
                        val y: Float = scaledSize(
                            model.height.toInt(), parentLayoutHeight, data.y.toInt()
                        ).toFloat()
                        textView.setX(x)
                        textView.setY(y)
                        shimmerContentLayoutNew.addView(textView)
                    }
                }
            }
        }
        // All placeholder blocks share one RelativeLayout inside the shimmer view; the shimmer
        // effect therefore runs over the group as a whole.
        shimmerView!!.addView(shimmerContentLayoutNew)
    }

    /**
     * Parses nativeAdData and builds the full view tree: outer card, then NativeAdView, then the
     * content layer and the optional shimmer layer. Each call that passes the null check adds
     * another card to this layout and overwrites the view properties; earlier children are not
     * removed.
     */
    fun buildAdLayout(context: Context?) {
        // Returns without any effect while nativeAdData is null, which is the case on the first
        // call made from init.
        if (nativeAdData != null) {
            val displayMetrics = DisplayMetrics()
            // The cast makes the context an Activity for the rest of this block; addPlaceholders
            // later depends on that, since it requires an Activity.
            val windowManager = (context as Activity).windowManager
            windowManager.defaultDisplay.getMetrics(displayMetrics)

            // These are raw pixel sizes of the default display, not dp. They scale the template to
            // the device below.
            val screenHeight = displayMetrics.heightPixels
            val screenWidth = displayMetrics.widthPixels

            // Malformed JSON makes Gson throw JsonSyntaxException, which escapes through the
            // constructor because nothing here catches it.
            val model = getGson().fromJson(nativeAdData, NativeJsonModel::class.java)

            // Template size in device pixels: the model's width and height are scaled against its
            // design-screen dimensions and the real screen. Every element below is scaled from the
            // model's own width or height to these two numbers.
            val templateWidth = scaledSize(model.screenwidth.toInt(), screenWidth, model.width.toInt())
            val templateHeight = scaledSize(model.screenheight.toInt(), screenHeight, model.height.toInt())

            this.setLayoutSize()

            val cardView = StrokedCardView(context)
            // The card's outer margins are passed as stored in the model, without scaleSize, while
            // every element margin inside is scaled.
            cardView.changeSize(
                templateWidth, templateHeight, model.marginleft, model.margintop, model.marginright, model.marginbottom
            )
            // Card radius, border width and elevation are all scaled on the height axis, so they
            // follow vertical stretching only.
            cardView.radius = scaledSize(model.height.toInt(), templateHeight, model.radius).toFloat()
            // Border color and width are applied separately, each only when set; an empty color or
            // a zero width keeps the default of StrokedCardView for that property.
            if (model.border_color.isNotEmpty()) {
                cardView.setStrokeColor(model.border_color.toColorInt())
            }
            // Like every color string in this file, a non-empty value must parse with toColorInt;
            // a malformed one throws IllegalArgumentException and stops the build.
            if (model.border_width != 0) {
                cardView.setStrokeWidth(scaledSize(model.height.toInt(), templateHeight, model.border_width))
            }
            cardView.cardElevation = scaledSize(model.height.toInt(), templateHeight, model.elevation).toFloat()
            // The background color is applied to both the card and the content layer, so nothing
            // different shows through the content layer inside the card's rounded outline.
            if (model.background.isNotEmpty()) {
                cardView.setCardBackgroundColor(model.background.toColorInt())
            }

            // The ad view gets the exact template pixel size, which matches the card and the
            // placeholder container.
            mainNativeAdView = NativeAdView(context).apply {
                setLayoutSize(templateWidth, templateHeight)
            }
            // Filled in template order below. Since later children of a RelativeLayout draw above
            // earlier ones, list order decides overlap when elevations are equal.
            contentLayout = RelativeLayout(context)
            if (model.background.isNotEmpty()) {
                contentLayout?.setBackgroundColor(model.background.toColorInt())
            }
            contentLayout?.setLayoutSize(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )

            for (data in model.nativeData) {
                if (data.is_visible) {
                    // Each branch returns the View to add; branches that also store a property end
                    // with the non-null property value so the when expression yields a View.
                    val view = when (data.type) {
                        "image" -> {
                            when (data.sub_type) {
                                "media" -> {
                                    // Media is wrapped in a CardView so its radius and elevation
                                    // can clip and lift the MediaView, which has no corner setting
                                    // of its own.
                                    CardView(context).apply {
                                        changeSize(
                                            scaledSize(
                                                model.width.toInt(), templateWidth, data.width.toInt()
                                            ), scaledSize(
                                                model.height.toInt(), templateHeight, data.height.toInt()
                                            ), scaledSize(
                                                model.width.toInt(), templateWidth, data.marginleft
                                            ), scaledSize(
                                                model.height.toInt(), templateHeight, data.margintop
                                            ), scaledSize(
                                                model.width.toInt(), templateWidth, data.marginright
                                            ), scaledSize(
                                                model.height.toInt(), templateHeight, data.marginbottom
                                            )
                                        )
                                        val x: Float = scaledSize(
                                            model.width.toInt(), templateWidth, data.x.toInt()
                                        ).toFloat()
                                        val y: Float = scaledSize(
                                            model.height.toInt(), templateHeight, data.y.toInt()
                                        ).toFloat()

                                        // x and y take their axes from model.width and
                                        // model.height, matching the size and margin scaling
                                        // above.
                                        setX(x)
                                        setY(y)
                                        radius =
                                            scaledSize(model.height.toInt(), templateHeight, data.radius).toFloat()
                                        cardElevation = scaledSize(model.height.toInt(), templateHeight, data.elevation).toFloat()
                                        // Transparent, so rounded corners show the blur view or
                                        // the media view and not a card fill.
                                        setCardBackgroundColor(Color.TRANSPARENT)

                                        // The optional blur image fills the card and gets its
                                        // background from blur_bg_color through
                                        // LayoutUtils.setBackgroundFromHex.
                                        if (data.is_media_blur) {
                                            blurImageView = ImageView(context).apply {
                                                setLayoutSize(
                                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                                    ViewGroup.LayoutParams.MATCH_PARENT
                                                )
                                                scaleType = ImageView.ScaleType.FIT_XY
                                                LayoutUtils.setBackgroundFromHex(this, data.blur_bg_color)
                                            }
                                            // Added before mediaView, so the blur layer lies
                                            // underneath and shows only where the media does not
                                            // cover it.
                                            addView(blurImageView)
                                        }

                                        // The media view fills the same CardView and gets its own
                                        // background from the element's bg_color.
                                        mediaView = MediaView(context).apply {
                                            setLayoutSize(
                                                ViewGroup.LayoutParams.MATCH_PARENT,
                                                ViewGroup.LayoutParams.MATCH_PARENT
                                            )
                                            LayoutUtils.setBackgroundFromHex(this, data.bg_color)
                                        }
                                        addView(mediaView)
                                    }
                                }
                                "icon" -> {
                                    // The icon is a ShapedImageView so its corners can be rounded
                                    // through the shape model; the same instance is stored in
                                    // iconImageView and returned as the element's view.
                                    iconImageView = ShapedImageView(context).apply {
                                        changeSize(
                                            scaledSize(
                                                model.width.toInt(), templateWidth, data.width.toInt()
                                            ), scaledSize(
                                                model.height.toInt(), templateHeight, data.height.toInt()
                                            ), scaledSize(
                                                model.width.toInt(), templateWidth, data.marginleft
                                            ), scaledSize(
                                                model.height.toInt(), templateHeight, data.margintop
                                            ), scaledSize(
                                                model.width.toInt(), templateWidth, data.marginright
                                            ), scaledSize(
                                                model.height.toInt(), templateHeight, data.marginbottom
                                            )
                                        )
                                        // Elevation is used as a raw pixel value here and in the
                                        // text elements; only the CardView elevations pass through
                                        // scaleSize.
                                        elevation = data.elevation.toFloat()
                                        LayoutUtils.setBackgroundFromHex(this, data.bg_color)
                                        val x: Float = scaledSize(
                                            model.width.toInt(), templateWidth, data.x.toInt()
                                        ).toFloat()
                                        val y: Float = scaledSize(
                                            model.height.toInt(), templateHeight, data.y.toInt()
                                        ).toFloat()
                                        setX(x)
                                        setY(y)
                                        val shapeBuilder = ShapeBuilder(shapeAppearanceModel)
                                        shapeBuilder.setCornerSize(
                                            scaledSize(model.height.toInt(), templateHeight, data.radius).toFloat()
                                        )
                                        shapeAppearanceModel = ShapeModel(shapeBuilder)
                                    }
                                    iconImageView!!
                                }
                                else -> {
                                    // Image elements of any other sub_type are static pictures.
                                    // They are not stored in a property and may take a drawable
                                    // from drawableList.
                                    ShapedImageView(context).apply {
                                        changeSize(
                                            scaledSize(
                                                model.width.toInt(), templateWidth, data.width.toInt()
                                            ), scaledSize(
                                                model.height.toInt(), templateHeight, data.height.toInt()
                                            ), scaledSize(
                                                model.width.toInt(), templateWidth, data.marginleft
                                            ), scaledSize(
                                                model.height.toInt(), templateHeight, data.margintop
                                            ), scaledSize(
                                                model.width.toInt(), templateWidth, data.marginright
                                            ), scaledSize(
                                                model.height.toInt(), templateHeight, data.marginbottom
                                            )
                                        )
                                        elevation = data.elevation.toFloat()
                                        LayoutUtils.setBackgroundFromHex(this, data.bg_color)
                                        val x: Float = scaledSize(
                                            model.width.toInt(), templateWidth, data.x.toInt()
                                        ).toFloat()
                                        val y: Float = scaledSize(
                                            model.height.toInt(), templateHeight, data.y.toInt()
                                        ).toFloat()
                                        setX(x)
                                        setY(y)
                                        // A position of -1 means no drawable. The index must also
                                        // be below the list size: with three entries, position 2
                                        // loads and 3 is skipped and leaves the image empty. A
                                        // null or empty list skips every lookup.
                                        if (!drawableList.isNullOrEmpty() && data.drawable_list_position != -1 && data.drawable_list_position < drawableList.size) {
                                            setImageDrawable(
                                                DrawableResolver.resolveDrawable(
                                                    context,
                                                    (drawableList[data.drawable_list_position] as Number).toInt()
                                                )
                                            )
                                        }
                                        val shapeBuilder = ShapeBuilder(shapeAppearanceModel)
                                        shapeBuilder.setCornerSize(
                                            scaledSize(model.height.toInt(), templateHeight, data.radius).toFloat()
                                        )
                                        shapeAppearanceModel = ShapeModel(shapeBuilder)
                                    }
                                }
                            }
                        }

                        "card" -> {
                            // A decorative card has no asset bound to it. With an empty bg_color
                            // it becomes transparent, so only its elevation shadow and rounded
                            // bounds show.
                            CardView(context).apply {
                                changeSize(
                                    scaledSize(
                                        model.width.toInt(), templateWidth, data.width.toInt()
                                    ), scaledSize(
                                        model.height.toInt(), templateHeight, data.height.toInt()
                                    ), scaledSize(
                                        model.width.toInt(), templateWidth, data.marginleft
                                    ), scaledSize(
                                        model.height.toInt(), templateHeight, data.margintop
                                    ), scaledSize(
                                        model.width.toInt(), templateWidth, data.marginright
                                    ), scaledSize(
                                        model.height.toInt(), templateHeight, data.marginbottom
                                    )
                                )
                                val x: Float = scaledSize(
                                    model.width.toInt(), templateWidth, data.x.toInt()
                                ).toFloat()
                                val y: Float = scaledSize(
                                    model.height.toInt(), templateHeight, data.y.toInt()
                                ).toFloat()
                                setX(x)
                                setY(y)
                                radius =
                                    scaledSize(model.height.toInt(), templateHeight, data.radius).toFloat()
                                cardElevation = scaledSize(model.height.toInt(), templateHeight, data.elevation).toFloat()
                                if (data.bg_color.isNotEmpty()) {
                                    setCardBackgroundColor(data.bg_color.toColorInt())
                                } else {
                                    setCardBackgroundColor(Color.TRANSPARENT)
                                }
                            }
                        }

                        "button" -> {
                            // The call-to-action is a styled TextView held in callToActionButton;
                            // its text starts as the template's text value.
                            callToActionButton = TextView(context).apply {
                                // A gravity value of 1 selects start alignment. A non-gravity
                                // textAlignment wins over the horizontal part of the CENTER
                                // gravity set below, so the text sits at the start edge and stays
                                // vertically centered.
                                if (data.gravity == 1) {
                                    textAlignment = View.TEXT_ALIGNMENT_TEXT_START
                                }
                                changeSize(
                                    scaledSize(
                                        model.width.toInt(), templateWidth, data.width.toInt()
                                    ), scaledSize(
                                        model.height.toInt(), templateHeight, data.height.toInt()
                                    ), scaledSize(
                                        model.width.toInt(), templateWidth, data.marginleft
                                    ), scaledSize(
                                        model.height.toInt(), templateHeight, data.margintop
                                    ), scaledSize(
                                        model.width.toInt(), templateWidth, data.marginright
                                    ), scaledSize(
                                        model.height.toInt(), templateHeight, data.marginbottom
                                    )
                                )
                                // With no bg_color the button gets no drawable at all, so the
                                // radius is ignored too.
                                if (data.bg_color.isNotEmpty()) {
                                    val drawable = GradientDrawable()
                                    drawable.cornerRadius = scaledSize(
                                        model.height.toInt(), templateHeight, data.radius
                                    ).toFloat()
                                    drawable.setColor(data.bg_color.toColorInt())
                                    setBackground(drawable)
                                }
                                elevation = data.elevation.toFloat()
                                text = data.text
                                gravity = android.view.Gravity.CENTER
                                // text_color has no empty-string guard, unlike bg_color, so every
                                // button and text element needs a parseable color or toColorInt
                                // throws.
                                setTextColor(data.text_color.toColorInt())
                                if (data.is_text_bold) {
                                    setTypeface(null, Typeface.BOLD)
                                } else {
                                    setTypeface(null, Typeface.NORMAL)
                                }
                                // The size is given in pixels, after scaling text_size on the
                                // height axis, so it ignores the user's font scale.
                                setTextSize(
                                    TypedValue.COMPLEX_UNIT_PX, scaledSize(
                                        model.height.toInt(), templateHeight, data.text_size
                                    ).toFloat()
                                )
                                val x: Float = scaledSize(
                                    model.width.toInt(), templateWidth, data.x.toInt()
                                ).toFloat()
                                val y: Float = scaledSize(
                                    model.height.toInt(), templateHeight, data.y.toInt()
                                ).toFloat()
                                setX(x)
                                setY(y)
                            }
                            callToActionButton!!
                        }

                        "text" -> {
                            when (data.sub_type) {
                                "title" -> {
                                    // The title is stored in titleTextView and starts blank, so it
                                    // shows nothing until text is assigned to it through that
                                    // property.
                                    titleTextView = TextView(context).apply {
                                        changeSize(
                                            scaledSize(
                                                model.width.toInt(), templateWidth, data.width.toInt()
                                            ), scaledSize(
                                                model.height.toInt(), templateHeight, data.height.toInt()
                                            ), scaledSize(
                                                model.width.toInt(), templateWidth, data.marginleft
                                            ), scaledSize(
                                                model.height.toInt(), templateHeight, data.margintop
                                            ), scaledSize(
                                                model.width.toInt(), templateWidth, data.marginright
                                            ), scaledSize(
                                                model.height.toInt(), templateHeight, data.marginbottom
                                            )
                                        )
                                        text = ""
                                        // Only title and description read this: a template width
                                        // of -1 centers the text, and other sub_types ignore it.
                                        if (data.width.toInt() == -1) textAlignment =
                                            View.TEXT_ALIGNMENT_CENTER
                                        // text_max_lines limits wrapping so long asset text cannot
                                        // grow past the element's scaled height.
                                        maxLines = data.text_max_lines
                                        setTextSize(
                                            TypedValue.COMPLEX_UNIT_PX, scaledSize(
                                                model.height.toInt(), templateHeight, data.text_size
                                            ).toFloat()
                                        )
                                        setTextColor(data.text_color.toColorInt())
                                        elevation = data.elevation.toFloat()
                                        LayoutUtils.setBackgroundFromHex(this, data.bg_color)
                                        setTypeface(null, if (data.is_text_bold) Typeface.BOLD else Typeface.NORMAL)
                                        val x: Float = scaledSize(
                                            model.width.toInt(), templateWidth, data.x.toInt()
                                        ).toFloat()
                                        val y: Float = scaledSize(
                                            model.height.toInt(), templateHeight, data.y.toInt()
                                        ).toFloat()
                                        setX(x)
                                        setY(y)
                                    }
                                    titleTextView!!
                                }

                                "description" -> {
                                    descriptionTextView = TextView(context).apply {
                                        changeSize(
                                            scaledSize(
                                                model.width.toInt(), templateWidth, data.width.toInt()
                                            ), scaledSize(
                                                model.height.toInt(), templateHeight, data.height.toInt()
                                            ), scaledSize(
                                                model.width.toInt(), templateWidth, data.marginleft
                                            ), scaledSize(
                                                model.height.toInt(), templateHeight, data.margintop
                                            ), scaledSize(
                                                model.width.toInt(), templateWidth, data.marginright
                                            ), scaledSize(
                                                model.height.toInt(), templateHeight, data.marginbottom
                                            )
                                        )
                                        text = ""
                                        if (data.width.toInt() == -1) textAlignment =
                                            View.TEXT_ALIGNMENT_CENTER
                                        maxLines = data.text_max_lines
                                        setTextSize(
                                            TypedValue.COMPLEX_UNIT_PX, scaledSize(
                                                model.height.toInt(), templateHeight, data.text_size
                                            ).toFloat()
                                        )
                                        setTextColor(data.text_color.toColorInt())
                                        elevation = data.elevation.toFloat()
                                        LayoutUtils.setBackgroundFromHex(this, data.bg_color)
                                        setTypeface(null, if (data.is_text_bold) Typeface.BOLD else Typeface.NORMAL)
                                        val x: Float = scaledSize(
                                            model.width.toInt(), templateWidth, data.x.toInt()
                                        ).toFloat()
                                        val y: Float = scaledSize(
                                            model.height.toInt(), templateHeight, data.y.toInt()
                                        ).toFloat()
                                        setX(x)
                                        setY(y)
                                    }
                                    descriptionTextView!!
                                }

                                "rating" -> {
                                    // Rating follows the same pattern as title, without the -1
                                    // centering check.
                                    starRatingTextView = TextView(context).apply {
                                        changeSize(
                                            scaledSize(
                                                model.width.toInt(), templateWidth, data.width.toInt()
                                            ), scaledSize(
                                                model.height.toInt(), templateHeight, data.height.toInt()
                                            ), scaledSize(
                                                model.width.toInt(), templateWidth, data.marginleft
                                            ), scaledSize(
                                                model.height.toInt(), templateHeight, data.margintop
                                            ), scaledSize(
                                                model.width.toInt(), templateWidth, data.marginright
                                            ), scaledSize(
                                                model.height.toInt(), templateHeight, data.marginbottom
                                            )
                                        )
                                        text = ""
                                        maxLines = data.text_max_lines
                                        setTextSize(
                                            TypedValue.COMPLEX_UNIT_PX, scaledSize(
                                                model.height.toInt(), templateHeight, data.text_size
                                            ).toFloat()
                                        )
                                        setTextColor(data.text_color.toColorInt())
                                        elevation = data.elevation.toFloat()
                                        LayoutUtils.setBackgroundFromHex(this, data.bg_color)
                                        setTypeface(null, if (data.is_text_bold) Typeface.BOLD else Typeface.NORMAL)
                                        val x: Float = scaledSize(
                                            model.width.toInt(), templateWidth, data.x.toInt()
                                        ).toFloat()
                                        val y: Float = scaledSize(
                                            model.height.toInt(), templateHeight, data.y.toInt()
                                        ).toFloat()
                                        setX(x)
                                        setY(y)
                                    }
                                    starRatingTextView!!
                                }

                                "store" -> {
                                    // The store text view follows the same pattern and is exposed
                                    // through storeTextView.
                                    storeTextView = TextView(context).apply {
                                        changeSize(
                                            scaledSize(
                                                model.width.toInt(), templateWidth, data.width.toInt()
                                            ), scaledSize(
                                                model.height.toInt(), templateHeight, data.height.toInt()
                                            ), scaledSize(
                                                model.width.toInt(), templateWidth, data.marginleft
                                            ), scaledSize(
                                                model.height.toInt(), templateHeight, data.margintop
                                            ), scaledSize(
                                                model.width.toInt(), templateWidth, data.marginright
                                            ), scaledSize(
                                                model.height.toInt(), templateHeight, data.marginbottom
                                            )
                                        )
                                        text = ""
                                        maxLines = data.text_max_lines
                                        setTextSize(
                                            TypedValue.COMPLEX_UNIT_PX, scaledSize(
                                                model.height.toInt(), templateHeight, data.text_size
                                            ).toFloat()
                                        )
                                        setTextColor(data.text_color.toColorInt())
                                        elevation = data.elevation.toFloat()
                                        LayoutUtils.setBackgroundFromHex(this, data.bg_color)
                                        setTypeface(null, if (data.is_text_bold) Typeface.BOLD else Typeface.NORMAL)
                                        val x: Float = scaledSize(
                                            model.width.toInt(), templateWidth, data.x.toInt()
                                        ).toFloat()
                                        val y: Float = scaledSize(
                                            model.height.toInt(), templateHeight, data.y.toInt()
                                        ).toFloat()
                                        setX(x)
                                        setY(y)
                                    }
                                    storeTextView!!
                                }

                                "advertiser" -> {
                                    // The advertiser text view follows the same pattern and is
                                    // exposed through advertiserTextView.
                                    advertiserTextView = TextView(context).apply {
                                        changeSize(
                                            scaledSize(
                                                model.width.toInt(), templateWidth, data.width.toInt()
                                            ), scaledSize(
                                                model.height.toInt(), templateHeight, data.height.toInt()
                                            ), scaledSize(
                                                model.width.toInt(), templateWidth, data.marginleft
                                            ), scaledSize(
                                                model.height.toInt(), templateHeight, data.margintop
                                            ), scaledSize(
                                                model.width.toInt(), templateWidth, data.marginright
                                            ), scaledSize(
                                                model.height.toInt(), templateHeight, data.marginbottom
                                            )
                                        )
                                        text = ""
                                        maxLines = data.text_max_lines
                                        setTextSize(
                                            TypedValue.COMPLEX_UNIT_PX, scaledSize(
                                                model.height.toInt(), templateHeight, data.text_size
                                            ).toFloat()
                                        )
                                        setTextColor(data.text_color.toColorInt())
                                        elevation = data.elevation.toFloat()
                                        LayoutUtils.setBackgroundFromHex(this, data.bg_color)
                                        setTypeface(null, if (data.is_text_bold) Typeface.BOLD else Typeface.NORMAL)
                                        val x: Float = scaledSize(
                                            model.width.toInt(), templateWidth, data.x.toInt()
                                        ).toFloat()
                                        val y: Float = scaledSize(
                                            model.height.toInt(), templateHeight, data.y.toInt()
                                        ).toFloat()
                                        setX(x)
                                        setY(y)
                                    }
                                    advertiserTextView!!
                                }

                                "price" -> {
                                    // The price text view follows the same pattern and is exposed
                                    // through priceTextView.
                                    priceTextView = TextView(context).apply {
                                        changeSize(
                                            scaledSize(
                                                model.width.toInt(), templateWidth, data.width.toInt()
                                            ), scaledSize(
                                                model.height.toInt(), templateHeight, data.height.toInt()
                                            ), scaledSize(
                                                model.width.toInt(), templateWidth, data.marginleft
                                            ), scaledSize(
                                                model.height.toInt(), templateHeight, data.margintop
                                            ), scaledSize(
                                                model.width.toInt(), templateWidth, data.marginright
                                            ), scaledSize(
                                                model.height.toInt(), templateHeight, data.marginbottom
                                            )
                                        )
                                        text = ""
                                        maxLines = data.text_max_lines
                                        setTextSize(
                                            TypedValue.COMPLEX_UNIT_PX, scaledSize(
                                                model.height.toInt(), templateHeight, data.text_size
                                            ).toFloat()
                                        )
                                        setTextColor(data.text_color.toColorInt())
                                        elevation = data.elevation.toFloat()
                                        LayoutUtils.setBackgroundFromHex(this, data.bg_color)
                                        setTypeface(null, if (data.is_text_bold) Typeface.BOLD else Typeface.NORMAL)
                                        val x: Float = scaledSize(
                                            model.width.toInt(), templateWidth, data.x.toInt()
                                        ).toFloat()
                                        val y: Float = scaledSize(
                                            model.height.toInt(), templateHeight, data.y.toInt()
                                        ).toFloat()
                                        setX(x)
                                        setY(y)
                                    }
                                    priceTextView!!
                                }

                                "AD" -> {
                                    // The ad label shows the template's own text and is not stored
                                    // in a property, so nothing outside this method can change it.
                                    TextView(context).apply {
                                        changeSize(
                                            scaledSize(
                                                model.width.toInt(), templateWidth, data.width.toInt()
                                            ), scaledSize(
                                                model.height.toInt(), templateHeight, data.height.toInt()
                                            ), scaledSize(
                                                model.width.toInt(), templateWidth, data.marginleft
                                            ), scaledSize(
                                                model.height.toInt(), templateHeight, data.margintop
                                            ), scaledSize(
                                                model.width.toInt(), templateWidth, data.marginright
                                            ), scaledSize(
                                                model.height.toInt(), templateHeight, data.marginbottom
                                            )
                                        )
                                        text = data.text
                                        maxLines = data.text_max_lines
                                        setTextSize(
                                            TypedValue.COMPLEX_UNIT_PX, scaledSize(
                                                model.height.toInt(), templateHeight, data.text_size
                                            ).toFloat()
                                        )
                                        setTextColor(data.text_color.toColorInt())
                                        // The stroked badge needs both is_stroke and a non-empty
                                        // stroke color; if either is missing, the label falls back
                                        // to a plain hex background.
                                        if (data.is_stroke && data.text_stroke_color.isNotEmpty()) {
                                            val drawable = GradientDrawable()
                                            // The badge radius and padding are fixed template
                                            // units (a radius of 3; padding of 4 horizontally and
                                            // 2 vertically), scaled like every other size.
                                            drawable.cornerRadius = scaledSize(
                                                model.height.toInt(), templateHeight, 3
                                            ).toFloat()
                                            if (data.bg_color.isNotEmpty()) {
                                                drawable.setColor(data.bg_color.toColorInt())
                                            }
                                            // Stroke width is computed inline as 1.5 template
                                            // units on the height axis, then truncated: for a
                                            // template 300 px tall from a model height of 200, 300
                                            // × 1.5 / 200 = 2.25, so 2 px.
                                            drawable.setStroke(
                                                (templateHeight.toFloat() * 1.5f / model.height.toInt()).toInt(),
                                                data.text_stroke_color.toColorInt()
                                            )
                                            elevation = data.elevation.toFloat()
                                            setBackground(drawable)
                                            setPadding(
                                                scaledSize(
                                                    model.width.toInt(), templateWidth, 4
                                                ), scaledSize(
                                                    model.height.toInt(), templateHeight, 2
                                                ), scaledSize(
                                                    model.width.toInt(), templateWidth, 4
                                                ), scaledSize(
                                                    model.height.toInt(), templateHeight, 2
                                                )
                                            )
                                        } else {
                                            // In this branch elevation is never set, so a
                                            // non-stroked label ignores data.elevation.
                                            LayoutUtils.setBackgroundFromHex(this, data.bg_color)
                                        }
                                        setTypeface(null, if (data.is_text_bold) Typeface.BOLD else Typeface.NORMAL)
                                        val x: Float = scaledSize(
                                            model.width.toInt(), templateWidth, data.x.toInt()
                                        ).toFloat()
                                        val y: Float = scaledSize(
                                            model.height.toInt(), templateHeight, data.y.toInt()
                                        ).toFloat()
                                        setX(x)
                                        setY(y)
                                    }
                                }

                                else -> {
                                    // Any other text sub_type becomes a static label with the
                                    // template's text; like "AD", it is not stored in a property.
                                    TextView(context).apply {
                                        changeSize(
                                            scaledSize(
                                                model.width.toInt(), templateWidth, data.width.toInt()
                                            ), scaledSize(
                                                model.height.toInt(), templateHeight, data.height.toInt()
                                            ), scaledSize(
                                                model.width.toInt(), templateWidth, data.marginleft
                                            ), scaledSize(
                                                model.height.toInt(), templateHeight, data.margintop
                                            ), scaledSize(
                                                model.width.toInt(), templateWidth, data.marginright
                                            ), scaledSize(
                                                model.height.toInt(), templateHeight, data.marginbottom
                                            )
                                        )
                                        text = data.text
                                        maxLines = data.text_max_lines
                                        setTextSize(
                                            TypedValue.COMPLEX_UNIT_PX, scaledSize(
                                                model.height.toInt(), templateHeight, data.text_size
                                            ).toFloat()
                                        )
                                        elevation = data.elevation.toFloat()
                                        setTextColor(data.text_color.toColorInt())
                                        LayoutUtils.setBackgroundFromHex(this, data.bg_color)
                                        setTypeface(null, if (data.is_text_bold) Typeface.BOLD else Typeface.NORMAL)
                                        val x: Float = scaledSize(
                                            model.width.toInt(), templateWidth, data.x.toInt()
                                        ).toFloat()
                                        val y: Float = scaledSize(
                                            model.height.toInt(), templateHeight, data.y.toInt()
                                        ).toFloat()
                                        setX(x)
                                        setY(y)
                                    }
                                }
                            }
                        }

                        else -> {
                            // Every unrecognised element type, including "button"-like spacers
                            // under other names, becomes a plain View with only size, position,
                            // elevation and hex background.
                            View(context).apply {
                                changeSize(
                                    scaledSize(
                                        model.width.toInt(), templateWidth, data.width.toInt()
                                    ), scaledSize(
                                        model.height.toInt(), templateHeight, data.height.toInt()
                                    ), scaledSize(
                                        model.width.toInt(), templateWidth, data.marginleft
                                    ), scaledSize(
                                        model.height.toInt(), templateHeight, data.margintop
                                    ), scaledSize(
                                        model.width.toInt(), templateWidth, data.marginright
                                    ), scaledSize(
                                        model.height.toInt(), templateHeight, data.marginbottom
                                    )
                                )
                                val x: Float = scaledSize(
                                    model.width.toInt(), templateWidth, data.x.toInt()
                                ).toFloat()
                                val y: Float = scaledSize(
                                    model.height.toInt(), templateHeight, data.y.toInt()
                                ).toFloat()
                                setX(x)
                                setY(y)
                                elevation = data.elevation.toFloat()
                                LayoutUtils.setBackgroundFromHex(this, data.bg_color)
                            }
                        }
                    }

                    // Each visible element is added once, in list order; `!!` holds because
                    // contentLayout was created above in this same call.
                    contentLayout!!.addView(view)
                }
            }

            // Placeholders are built on every run, even when shimmer is disabled; in that case
            // they are simply not attached. context is already smart-cast to Activity at this
            // point.
            addPlaceholders(context, model, templateWidth, templateHeight)

            // Content goes in first and the shimmer layer after it, so the placeholders are drawn
            // on top of the content, other elevation aside.
            mainNativeAdView?.addView(contentLayout)
            if (shimmerEnabled) {
                mainNativeAdView?.addView(shimmerView)
            }
            // Forcing left-to-right keeps the template's left-based layout from being mirrored
            // under a right-to-left locale.
            mainNativeAdView?.setLayoutDirection(View.LAYOUT_DIRECTION_LTR)
            cardView.addView(mainNativeAdView)
            // The outer card is the only child this call adds to the FrameLayout itself.
            addView(cardView)
        }
    }

    /**
     * Switches to the loading state. With shimmer on, this layout and the placeholder layer are
     * shown and the content layer is hidden before the animation starts.
     */
    fun startShimmer() {
        if (shimmerEnabled) {
            ShimmerUtils.show(this)
            // The `?.let` guards keep this method harmless if no layout has been built yet.
            shimmerView?.let { ShimmerUtils.show(it) }
            contentLayout?.let { ShimmerUtils.hide(it) }
            shimmerView?.startShimmer()
        } else {
            // Without shimmer the whole layout stays hidden while loading
            ShimmerUtils.hide(this)
        }
    }

    /**
     * Ends the loading state. stopShimmer reverses startShimmer in either mode, which is why it
     * shows this layout in both branches.
     */
    fun stopShimmer() {
        if (shimmerEnabled) {
            contentLayout?.let { ShimmerUtils.show(it) }
            shimmerView?.let { ShimmerUtils.hide(it) }
            // The animation is stopped after the placeholder layer is hidden; the content layer is
            // already visible by then.
            shimmerView?.stopShimmer()
        }
        // Runs whether or not shimmer is enabled; this undoes the hide that startShimmer applies
        // in the non-shimmer case.
        ShimmerUtils.show(this)
    }
}
