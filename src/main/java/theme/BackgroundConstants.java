package theme;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;

import com.xp.gx.bookreader.App;
import com.solvolix.manager.BookFonts;
import com.xp.app.base.topfun.DensityUtils;

public final class BackgroundConstants {

    public static final float scale;

    public static final float smallTextSize;

    public static volatile int defaultTextColor = ThemeId.toolbarColor;

    public static int textColor = Color.parseColor("");

    public static float textSize = DensityUtils.dpToPx(14.0F);

    public static final TextPaint textPaint;

    public static final TextPaint centerTextPaint;

    public static int highlightColor = com.ironsource.adapters.ironsource.a_2.b(App.Companion, 2131099755);

    public static final Paint strokePaint;

    static {
        scale = 1.0f;
        smallTextSize = DensityUtils.dpToPx(10.0F);


        TextPaint textpaint = new TextPaint();
        textpaint.setAntiAlias(true);
        textpaint.setColor(textColor);
        textpaint.setTextSize(textSize);
        textpaint.setTypeface(BookFonts.tertiaryFont);
        textPaint = textpaint;

        TextPaint textpaint1 = new TextPaint();
        textpaint1.setAntiAlias(true);
        textpaint1.setTextSize(textSize);
        textpaint1.setColor(textColor);
        textpaint1.setTextAlign(android.graphics.Paint.Align.CENTER);
        textpaint1.setTypeface(BookFonts.primaryFont);

        centerTextPaint = textpaint1;
        Paint paint = com.ironsource.adapters.ironsource.a_2.e(true);
        paint.setStrokeWidth(DensityUtils.dpToPx(1.0F));
        paint.setColor(PageShadowConfig.highlightColorLight);
        strokePaint = paint;
    }

    public static void setTextColor(int i) {
        textPaint.setColor(i);
        centerTextPaint.setColor(i);
        textColor = i;
    }

}
