package theme;

import android.graphics.Color;

import com.xp.app.base.topfun.DensityUtils;

/** Shadow colours (dark, half, clear) and strip width of the page-curl animations. */
public final class PageShadowConfig {

    public static final int colorA = Color.argb(170, 130, 115, 74);

    public static final int colorB = Color.argb(90, 130, 115, 74);
    public static final int colorC = Color.argb(0, 130, 115, 74);
    public static final float pageShadowWidth = DensityUtils.dpToPx(20.0F);
}
