/*
 * Glide setup hooks: registerComponents adds nothing to the registry, and applyOptions makes a
 * single b() call on the builder.
 */
package sms.app.messages.app.message.box.message.base_module.utils

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import h.ImLogger

class GlideAppModule : ImLogger() {
    override fun registerComponents(
        context: Context,
        glide: Glide,
        registry: Registry
    ) {

    }

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        builder.b()
    }
}
