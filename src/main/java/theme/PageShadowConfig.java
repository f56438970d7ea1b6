package theme;

import android.graphics.Color;

import com.xp.app.base.topfun.DensityUtils;

public final class PageShadowConfig {

    public static final int highlightColorStrong = Color.argb(170, 130, 115, 74);

    public static final int highlightColorMedium = Color.argb(90, 130, 115, 74);
    public static final int highlightColorLight = Color.argb(0, 130, 115, 74);
    public static final float highlightRadius = DensityUtils.dpToPx(20.0F);
}
