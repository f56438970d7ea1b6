package theme;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;

import androidx.core.content.ContextCompat;

import com.xp.gx.bookreader.App;
import com.solvolix.manager.BookFonts;
import com.xp.app.base.topfun.DensityUtils;

public final class BackgroundConstants {

    public static final float scale;

    public static final float smallTextSize;

    public static volatile int defaultTextColor = ThemeId.toolbarColor;

    public static int textColor = Color.BLACK;

    public static float textSize = DensityUtils.dpToPx(14.0F);

    public static final TextPaint textPaint;

    public static final TextPaint centerTextPaint;

    /** Body-text paint that lays chapters out into lines; same size and font as textPaint. */
    public static final TextPaint textPaintSecond;

    /** Line spacing of the page text: StaticLayout's spacingMult and spacingAdd. */
    public static final float lineSpacingMultiplier = 1.5f;

    public static final float lineSpacingExtra = 0f;

    /** The reader's page background, set by ReaderManager.changeBackColor. */
    public static int backgroundColor = ThemeId.DEFAULT;

    /** The background at alpha 30, laid over the back of a curling page. */
    public static int maskColor = Color.argb(30, Color.red(backgroundColor), Color.green(backgroundColor), Color.blue(backgroundColor));

    public static int highlightColor = ContextCompat.getColor(App.Companion.getAppContext(), 2131099755);

    public static final Paint strokePaint;

    static {
        scale = 1.0f;
        smallTextSize = DensityUtils.dpToPx(10.0F);


        TextPaint textpaint = new TextPaint();
        textpaint.setAntiAlias(true);
        textpaint.setColor(textColor);
        textpaint.setTextSize(textSize);
        textpaint.setTypeface(BookFonts.INSTANCE.getTertiaryFont());
        textPaint = textpaint;

        TextPaint textpaint1 = new TextPaint();
        textpaint1.setAntiAlias(true);
        textpaint1.setTextSize(textSize);
        textpaint1.setColor(textColor);
        textpaint1.setTextAlign(android.graphics.Paint.Align.CENTER);
        textpaint1.setTypeface(BookFonts.INSTANCE.getPrimaryFont());

        centerTextPaint = textpaint1;

        textPaintSecond = new TextPaint(textpaint);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(DensityUtils.dpToPx(1.0F));
        paint.setColor(PageShadowConfig.colorC);
        strokePaint = paint;
    }

    public static void setTextColor(int i) {
        textPaint.setColor(i);
        centerTextPaint.setColor(i);
        textColor = i;
    }

    /** Called once a reader theme's colours are set: the page text takes the theme's text colour. */
    public static void applyThemeColor(int themeColor) {
        defaultTextColor = themeColor;
        setTextColor(ThemeColors.textColor);
    }

}
