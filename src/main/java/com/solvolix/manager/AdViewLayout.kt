/*
 * Hosts a MaxAdView as its first child and gives it rounded corners. onSizeChanged rebuilds a 10dp
 * rounded-rectangle path for the current bounds, and dispatchDraw paints white outside that path
 * on top of the children it has already drawn. closeAd and onDetachedFromWindow both look only at
 * child 0. closeAd stops auto refresh, and onDetachedFromWindow destroys the ad through
 * SpecialsBridge before the normal detach runs.
 */
package com.solvolix.manager

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Path
import android.graphics.RectF
import android.os.Build
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.Keep
import com.applovin.mediation.ads.MaxAdView
import com.safedk.android.internal.special.SpecialsBridge
import com.xp.app.base.topfun.dpToPx
import kotlin.jvm.internal.f_2

/**
 * Container for a [MaxAdView] that stops or destroys the ad it holds.
 */
@Keep
class AdViewLayout : FrameLayout {


    /**
     * onSizeChanged rebuilds this path and dispatchDraw clips against it. It stays empty until the
     * first size change.
     */
    private val mPath = Path()

    /**
     * These constructors only forward to FrameLayout, so the view can be built from code or
     * inflated from XML, with or without a style attribute or resource.
     */
    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
    }

    /**
     * Stops auto refresh without destroying the ad, so the same MaxAdView stays usable. With no
     * children, or a first child of another type, nothing happens. Any exception is caught and
     * printed.
     */
    fun closeAd() {
        try {
            if (childCount > 0) {
                getChildAt(0).apply {
                    if (this is MaxAdView) {
                        stopAutoRefresh()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Draws the children first, then on API 26+ paints white outside the clip installed from
     * mPath, so only the corners outside the rounded outline are covered after the ad content.
     */
    public override fun dispatchDraw(canvas: Canvas?) {
        super.dispatchDraw(canvas)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            canvas?.save()
            canvas?.clipOutPath(mPath)
            canvas?.drawColor(Color.WHITE)
            canvas?.restore()
        }
    }

    /**
     * Destroys a MaxAdView held at child 0 before handing off to the superclass. The catch keeps a
     * failing destroy from skipping super.onDetachedFromWindow, which still runs.
     */
    public override fun onDetachedFromWindow() {

        try {
            f_2.a1("AdViewLayout-onDetachedFromWindow-close")
            if (childCount > 0) {
                getChildAt(0).apply {
                    if (this is MaxAdView) {
                        SpecialsBridge.maxAdViewDestroy(this)
                        f_2.a1("AdViewLayout-onDetachedFromWindow-close2")
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDetachedFromWindow()
    }

    public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Rounded rectangle covering the whole view
        mPath.reset()
        // The path is cleared just above, so repeated resizes do not pile up outlines. Both corner
        // radii are 10dp converted by dpToPx.
        mPath.addRoundRect(
            RectF(
                0f,
                0f,
                w.toFloat(),
                h.toFloat()
            ), dpToPx(10f), dpToPx(10f),
            Path.Direction.CCW
        )
    }
}
