// Stand-in for the maker's ad library: Gson model of a native ad layout template.
package com.selrabex.common.utilities.ads.model

/** Sizes and positions are in the template's design units (screenwidth × screenheight). */
data class NativeJsonModel(
    val width: Double = 0.0,
    val height: Double = 0.0,
    val screenwidth: Double = 0.0,
    val screenheight: Double = 0.0,
    val marginleft: Int = 0,
    val margintop: Int = 0,
    val marginright: Int = 0,
    val marginbottom: Int = 0,
    val radius: Int = 0,
    val border_width: Int = 0,
    val elevation: Int = 0,
    val border_color: String = "",
    val background: String = "",
    val nativeData: List<NativeData> = emptyList()
) {
    /** One element of the template: text, image, button... */
    data class NativeData(
        val type: String = "",
        val sub_type: String = "",
        val is_visible: Boolean = false,
        val is_media_blur: Boolean = false,
        val is_text_bold: Boolean = false,
        val is_stroke: Boolean = false,
        val bg_color: String = "",
        val blur_bg_color: String = "",
        val text: String = "",
        val text_color: String = "",
        val text_stroke_color: String = "",
        val width: Double = 0.0,
        val height: Double = 0.0,
        val x: Double = 0.0,
        val y: Double = 0.0,
        val text_size: Int = 0,
        val marginleft: Int = 0,
        val margintop: Int = 0,
        val marginright: Int = 0,
        val marginbottom: Int = 0,
        val radius: Int = 0,
        val elevation: Int = 0,
        val drawable_list_position: Int = 0,
        val gravity: Int = 0,
        val text_max_lines: Int = 0
    )
}
