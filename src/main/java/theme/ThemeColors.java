package theme;

import com.xp.gx.bookreader.App;

public final class ThemeColors {

    public static int primaryColor = com.ironsource.adapters.ironsource.a_2.b(App.Companion, 2131099750);

    public static int secondaryColor = ThemeId.borderColor;

    public static int blackColor = -16777216;

    public static int whiteColor = -1;

    public static int accentColor = ThemeId.shadowColor;

    public static int dividerColor = com.ironsource.adapters.ironsource.a_2.b(App.Companion, 2131099761);

    public static int iconTint = com.ironsource.adapters.ironsource.a_2.b(App.Companion, 2131099794);

    public static int selectedColor = -1;

    public static int pressedColor = -1;

    public static int disabledColor = -1;

    public static int hintColor = com.ironsource.adapters.ironsource.a_2.b(App.Companion, 2131099783);
}
