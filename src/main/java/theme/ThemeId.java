/*
 * Resolves the reader's fixed colours once, when the class loads, using ContextCompat.getColor and
 * the app context. The day and night theme colours are literal ARGB ints. ThemeColors and
 * BackgroundConstants take their initial values from these fields.
 */
package theme;

import androidx.core.content.ContextCompat;

import com.xp.gx.bookreader.App;

public final class ThemeId {

    public static final int dialogColor = ContextCompat.getColor(App.Companion.getAppContext(), 2131099772);

    public static final int toolbarColor = ContextCompat.getColor(App.Companion.getAppContext(), 2131099779);

    public static final int borderColor = ContextCompat.getColor(App.Companion.getAppContext(), 2131099752);

    public static final int shadowColor = ContextCompat.getColor(App.Companion.getAppContext(), 2131099756);

    public static final int textSecondaryColor = ContextCompat.getColor(App.Companion.getAppContext(), 2131099771);

    public static final int iconColor = ContextCompat.getColor(App.Companion.getAppContext(), 2131099777);

    public static final int panelColor = ContextCompat.getColor(App.Companion.getAppContext(), 2131099746);

    /**
     * This field shares its resource id with whiteBackColor, so both change together. Likewise,
     * eyeCareBackColor, grayBackColor, classicBackColor and nightBackColor reuse the ids of
     * textSecondaryColor, ThemeColors.hintColor, toolbarColor and panelColor.
     */
    public static final int accentColor = ContextCompat.getColor(App.Companion.getAppContext(), 2131100526);

    /** The reader's page backgrounds: yellow (the default), white, eye care, gray, classic, night. */
    public static final int yellowBackColor = ContextCompat.getColor(App.Companion.getAppContext(), 2131099794);

    public static final int whiteBackColor = ContextCompat.getColor(App.Companion.getAppContext(), 2131100526);

    public static final int eyeCareBackColor = ContextCompat.getColor(App.Companion.getAppContext(), 2131099771);

    public static final int grayBackColor = ContextCompat.getColor(App.Companion.getAppContext(), 2131099783);

    public static final int classicBackColor = ContextCompat.getColor(App.Companion.getAppContext(), 2131099779);

    public static final int nightBackColor = ContextCompat.getColor(App.Companion.getAppContext(), 2131099746);

    /** The background swatches in the reader settings, in order, and the night background. */
    public static final int theme1 = yellowBackColor;

    public static final int theme2 = whiteBackColor;

    public static final int theme3 = eyeCareBackColor;

    public static final int theme4 = grayBackColor;

    public static final int theme5 = classicBackColor;

    public static final int nightTheme = nightBackColor;

    /**
     * theme1–theme5, nightTheme and DEFAULT copy the values of fields declared above them. Static
     * initialisers run in order, so these fields must stay below their sources.
     */
    public static final int DEFAULT = yellowBackColor;

    /** Menu and accent colour of the day backgrounds (brand orange) and of the night one. */
    public static final int dayThemeColor = 0xFFFE8F3E;

    /**
     * dayThemeColor and nightThemeColor are compile-time constants. Reading them, as
     * ThemeColors.toolbarColor does, does not by itself initialise ThemeId.
     */
    public static final int nightThemeColor = 0xFF1C1625;
}
