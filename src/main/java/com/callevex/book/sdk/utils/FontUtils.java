/*
 * Returns the bundled Nunito bold font loaded through the SDK's context, falling back to the
 * platform's default bold typeface when the font is null or loading throws.
 */
package com.callevex.book.sdk.utils;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

import com.callevex.book.sdk.BookSDk;
import com.callevex.book.sdk.R;

public class FontUtils {
    public static final Typeface getBoldTypeface() {
        try {
            Context context = BookSDk.getInstance().loadContext();
            Typeface typeface = ResourcesCompat.getFont(context,
                    R.font.nunito_bold);
            if (typeface != null) {
                return typeface;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return Typeface.DEFAULT_BOLD;
    }
}
