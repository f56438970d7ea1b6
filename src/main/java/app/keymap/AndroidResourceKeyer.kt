/*
 * Builds Coil cache keys: android.resource URIs get the current night-mode bits appended, so day
 * and night variants of one resource are cached apart, while other URIs are keyed by their plain
 * string.
 */
package app.keymap

import android.content.ContentResolver
import android.content.res.Configuration
import android.net.Uri
import coil.key.Keyer
import coil.request.Options

class AndroidResourceKeyer : Keyer<Any> {
    override fun key(data: Any, options: Options): String {
        data as Uri // Always a Uri.
        if (data.scheme != ContentResolver.SCHEME_ANDROID_RESOURCE) return data.toString()

        val nightMode = options.context.resources.configuration.uiMode
        return "$data-${(nightMode and Configuration.UI_MODE_NIGHT_MASK)}"
    }
}
