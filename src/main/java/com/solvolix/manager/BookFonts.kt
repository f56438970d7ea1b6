/*
 * Holds three app typefaces, each loaded once from font resources when the object is first used.
 * Typeface.DEFAULT stands in wherever the loader returns null.
 */
package com.solvolix.manager

import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import com.xp.gx.bookreader.App
import com.xp.gx.bookreader.R

object BookFonts {

    val primaryFont: Typeface = ResourcesCompat.getFont(App.getAppContext(), R.font.book_primary_font) ?: Typeface.DEFAULT
    val secondaryFont: Typeface = ResourcesCompat.getFont(App.getAppContext(), R.font.book_secondary_font) ?: Typeface.DEFAULT
    val tertiaryFont: Typeface = ResourcesCompat.getFont(App.getAppContext(), R.font.book_tertiary_font) ?: Typeface.DEFAULT

}
