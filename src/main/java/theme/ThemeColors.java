/*
 * Mutable app-wide colour ints, filled when the class loads. Some come from colour resources
 * through the app context, so App.Companion.getAppContext() must return a context before first
 * access. Others are copied from ThemeId or from fields above. BackgroundConstants.applyThemeColor
 * reads textColor.
 */
package theme;

import androidx.core.content.ContextCompat;

import com.xp.gx.bookreader.App;

public final class ThemeColors {

    public static int primaryColor = ContextCompat.getColor(App.Companion.getAppContext(), 2131099750);

    /**
     * Reading this field on first access also initialises ThemeId, which resolves its own resource
     * colours.
     */
    public static int secondaryColor = ThemeId.borderColor;

    public static int blackColor = -16777216;

    public static int whiteColor = -1;

    public static int accentColor = ThemeId.shadowColor;

    public static int dividerColor = ContextCompat.getColor(App.Companion.getAppContext(), 2131099761);

    public static int iconTint = ContextCompat.getColor(App.Companion.getAppContext(), 2131099757);

    public static int selectedColor = -1;

    public static int pressedColor = -1;

    public static int disabledColor = -1;

    public static int hintColor = ContextCompat.getColor(App.Companion.getAppContext(), 2131099783);

    /** Colours of the reader's menus, set for the current background by ReaderManager. */
    public static int toolbarColor = ThemeId.dayThemeColor;

    public static int menuBackColor = -1;

    public static int textColor = -16777216;

    public static int cardColor = -1;

    /**
     * Static fields initialise from top to bottom, so a copy like this must stay below its source
     * or it reads 0. It holds a copy, so later writes to hintColor do not reach it.
     */
    public static int hintTextColor = hintColor;

    public static int iconColor = -1;

    public static int buttonColor = -1;

    public static int panelColor = -1;

    public static int labelColor = -1;

    public static int separatorColor = dividerColor;

    /** Colours of the reader settings panel's icons and controls. */
    public static int fontIconTint = iconTint;

    public static int brightnessTint = iconTint;

    public static int downIconTint = iconTint;

    public static int dotColor = accentColor;

    public static int colorBack = dividerColor;

    public static int colorSelect = accentColor;

    public static int colorDot = accentColor;

    public static int colorDotBorder = -1;
}
