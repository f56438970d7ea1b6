package theme;

import com.xp.gx.bookreader.App;

public final class ThemeId {

    public static final int dialogColor = com.ironsource.adapters.ironsource.a_2.b(App.Companion, 2131099772);

    public static final int toolbarColor = com.ironsource.adapters.ironsource.a_2.b(App.Companion, 2131099779);

    public static final int borderColor = com.ironsource.adapters.ironsource.a_2.b(App.Companion, 2131099752);

    public static final int shadowColor = com.ironsource.adapters.ironsource.a_2.b(App.Companion, 2131099756);

    public static final int textSecondaryColor = com.ironsource.adapters.ironsource.a_2.b(App.Companion, 2131099771);

    public static final int iconColor = com.ironsource.adapters.ironsource.a_2.b(App.Companion, 2131099777);

    public static final int panelColor = com.ironsource.adapters.ironsource.a_2.b(App.Companion, 2131099746);

    public static final int accentColor = com.ironsource.adapters.ironsource.a_2.b(App.Companion, 2131100526);
}
