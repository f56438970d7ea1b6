/*
 * Draws a page-curl turn and moves it with touch and animation. Each page's PagePoints holds a
 * drag point A and a corner B; calcPointsXY derives points C to K from them. The getPath methods
 * turn those points into the flat-page outline and the curled-region outline, which drBitmap clips
 * against when it layers the bitmap, its reflection and the shadows. Touch handling picks the
 * corner on the first move of a gesture, keeps it in mTouchLocation and moves A with the finger.
 * On release a ValueAnimator carries A to a flat or fully turned position, and applyAnimatedPoint
 * shows the per-frame step: recompute, then redraw.
 */
package com.xp.gx.bookreader.reader.anim

import android.animation.PointFEvaluator
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Region
import android.graphics.drawable.GradientDrawable
import android.view.animation.AccelerateInterpolator
import androidx.annotation.Keep
import theme.BackgroundConstants
import theme.PageShadowConfig
import com.xp.gx.bookreader.reader.data.ReaderBitmap
import com.xp.gx.bookreader.reader.data.ReaderBitmap.PagePoints
import com.xp.gx.bookreader.reader.data.ReaderTouchData
import com.xp.app.base.topfun.DensityUtils
import com.xp.gx.bookreader.reader.ReaderManager
import com.xp.gx.bookreader.reader.enum_.TouchLocation
import com.xp.gx.bookreader.reader.view.ReaderView
import com.xp.gx.bookreader.reader.view.ReaderViewBookBook
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min

/**
 * Instances keep per-gesture state (the chosen corner and whether it has been chosen) and reuse
 * their Path, Matrix and drawable objects across frames and pages.
 */
@Keep
class PagingAnimation : PageAnimation {
    /**
     * False until the first move of a gesture has chosen mTouchLocation and B.y; onTouchDown
     * clears it.
     */
    private var whetherToDetermineTheDirection = false
    /**
     * Position of the last down event; onTouchMove reads the y to pick the corner.
     */
    private var downStartX = 0f
    private var downStartY = 0f
    /**
     * Reused outlines returned by getPathAFrom* and getPathC; each call resets and rebuilds them,
     * so an earlier result is overwritten.
     */
    private var pathA = Path()
    private var pathC = Path()
    /**
     * Scratch point holding the touch position for the F check in onTouchMove.
     */
    private val touchTestA = PointF()
    /**
     * Corner chosen for the current gesture; it also decides where the shadows sit and the
     * animation's target y, and onTouchUpAndCanNex/Pre force it to CENTER.
     */
    private var mTouchLocation = TouchLocation.CENTER
    /**
     * Row-major 3×3 values for Matrix.setValues; loadMatrixRote overwrites only the four linear
     * entries, so the last entry stays 1 and the translation entries stay zero.
     */
    private val mMatrixArray = floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 1.0f)
    private val mMatrix = Matrix()

    /**
     * Pulls A back toward B along BA so that F lands at x equal to the first argument, which
     * callers pass as the view width; this assumes B.x equals that width. The BA vector is scaled
     * by x / (x - F.x), using F from the last calcPointsXY. Example: width 1000, B=(1000,1600),
     * A=(500,400) give F.x≈-1535 and a factor of 1000/2535≈0.394. A becomes about (802.8,1126.6),
     * and F then sits at x≈0, because F's distance from B grows in proportion to |AB|.
     */
    private fun calcPointAByTouchPoint(x: Float, y: Float, pagePoints: PagePoints) {
        val al = x - pagePoints.pointF.x

        val bn = Math.abs(pagePoints.pointB.x - pagePoints.pointA.x)
        var mPointC2 = x * bn / al
        pagePoints.pointA.x = Math.abs(pagePoints.pointB.x - mPointC2)

        mPointC2 = Math.abs(pagePoints.pointB.y - pagePoints.pointA.y) * mPointC2 / bn
        pagePoints.pointA.y = Math.abs(pagePoints.pointB.y - mPointC2)
    }

    /**
     * Returns the x of F that a trial A would give, without writing to pagePoints: C and D go into
     * local copies using the same formulas as calcPointsXY. A negative result means the fold would
     * pass the left edge.
     */
    private fun calcPointsC(aTest: PointF, pagePoints: PagePoints): Float {
        val pointC = PointF(pagePoints.pointC.x, pagePoints.pointC.y)
        val pointD = PointF(pagePoints.pointD.x, pagePoints.pointD.y)

        pointC.x = (aTest.x + pagePoints.pointB.x) / 2
        pointC.y = (aTest.y + pagePoints.pointB.y) / 2

        pointD.x =
            pointC.x - (pagePoints.pointB.y - pointC.y) * (pagePoints.pointB.y - pointC.y) / (pagePoints.pointB.x - pointC.x)

        return pointD.x - (pagePoints.pointB.x - pointD.x) / 2
    }


    private fun calcPointsXY(pagePoints: PagePoints?) {
        if (pagePoints != null) {
            pagePoints.pointC.x = (pagePoints.pointA.x + pagePoints.pointB.x) / 2
            pagePoints.pointC.y = (pagePoints.pointA.y + pagePoints.pointB.y) / 2

            // The divisor B.x-C.x here, and B.y-C.y for E, is zero when A has the same x or y as
            // B; the preset positions in this class keep A off B on both axes.
            pagePoints.pointD.x =
                pagePoints.pointC.x - (pagePoints.pointB.y - pagePoints.pointC.y) * (pagePoints.pointB.y - pagePoints.pointC.y) / (pagePoints.pointB.x - pagePoints.pointC.x)
            pagePoints.pointD.y = pagePoints.pointB.y

            pagePoints.pointE.y =
                pagePoints.pointC.y - (pagePoints.pointB.x - pagePoints.pointC.x) * (pagePoints.pointB.x - pagePoints.pointC.x) / (pagePoints.pointB.y - pagePoints.pointC.y)
            pagePoints.pointE.x = pagePoints.pointB.x

            pagePoints.pointF.x =
                pagePoints.pointD.x - (pagePoints.pointB.x - pagePoints.pointD.x) / 2
            pagePoints.pointF.y = pagePoints.pointB.y

            pagePoints.pointG.x = pagePoints.pointB.x
            pagePoints.pointG.y =
                pagePoints.pointE.y - (pagePoints.pointB.y - pagePoints.pointE.y) / 2

            pagePoints.pointH =
                getIntersectionPoint(
                    pagePoints.pointA,
                    pagePoints.pointD,
                    pagePoints.pointF,
                    pagePoints.pointG
                )
            pagePoints.pointI =
                getIntersectionPoint(
                    pagePoints.pointA,
                    pagePoints.pointE,
                    pagePoints.pointF,
                    pagePoints.pointG
                )

            // J and K are the t=0.5 points of the quadratic curves F–D–H and G–E–I, from (P0 +
            // 2·P1 + P2)/4; the example above gives J=(550,1550) and K=(950,1150).
            pagePoints.pointJ.x = (pagePoints.pointF.x + 2 * pagePoints.pointD.x + pagePoints.pointH.x) / 4
            pagePoints.pointJ.y = (pagePoints.pointF.y + 2 * pagePoints.pointD.y + pagePoints.pointH.y) / 4

            pagePoints.pointK.x = (pagePoints.pointG.x + 2 * pagePoints.pointE.x + pagePoints.pointI.x) / 4
            pagePoints.pointK.y = (pagePoints.pointG.y + 2 * pagePoints.pointE.y + pagePoints.pointI.y) / 4
        }
    }


    /**
     * In both drawables colorA lands on the F side of the fold-shadow strip: Top runs left to
     * right over a strip right of F, and Bom runs right to left over a strip left of F.
     */
    val gradientColorsB1: IntArray =
        intArrayOf(PageShadowConfig.colorA, PageShadowConfig.colorC)

    val gradientDrawableB1_Top: GradientDrawable =
        GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, gradientColorsB1).apply {
            gradientType = GradientDrawable.LINEAR_GRADIENT
        }

    val gradientDrawableB1_Bom: GradientDrawable =
        GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, gradientColorsB1).apply {
            gradientType = GradientDrawable.LINEAR_GRADIENT
        }


    /**
     * Draws a gradient strip along the fold, in the area drBitmap leaves outside both the flat
     * page and the curled region. The strip is built upright at F, starting at F.y and as long as
     * the page diagonal, then rotated about F onto the fold.
     */
    private fun drawPathBShadow(
        canvas: Canvas,
        location: TouchLocation,
        width: Float,
        height: Float,
        pagePoints: PagePoints
    ) {
        val dis1 = hypot(pagePoints.pointA.x - pagePoints.pointB.x, pagePoints.pointA.y - pagePoints.pointB.y)
        val mDistance2 = hypot(width.toDouble(), height.toDouble()).toFloat()


        val degree: Double
        val drawable: GradientDrawable
        val GoneCorner = 0f


        val left: Int
        val right: Int
        val top: Int = pagePoints.pointF.y.toInt()
        val bottom: Int = (pagePoints.pointF.y + mDistance2).toInt()

        if (location == TouchLocation.TOP) {


            left = (pagePoints.pointF.x - GoneCorner).toInt()
            // The strip is a quarter of |AB| wide, so the shadow widens as the page is pulled
            // further; A=(600,1200) and B=(1000,1600) give about 141 px.
            right = (pagePoints.pointF.x + dis1 / 4 + GoneCorner).toInt()
            drawable = gradientDrawableB1_Top
        } else {

            left = (pagePoints.pointF.x - dis1 / 4 - GoneCorner).toInt()
            right = (pagePoints.pointF.x + GoneCorner).toInt()
            drawable = gradientDrawableB1_Bom
        }


        drawable.setBounds(left, top, right, bottom)

        // This angle turns the strip's downward axis onto the direction from F to G, because G-F
        // is 1.5·(B.x-D.x, E.y-B.y); in the example atan2(-400,-400) is -135°, which points the
        // strip up and to the right along FG.
        degree = Math.toDegrees(
            atan2(
                (pagePoints.pointD.x - pagePoints.pointB.x).toDouble(),
                (pagePoints.pointE.y - pagePoints.pointB.y).toDouble()
            )
        )

        canvas.rotate(degree.toFloat(), pagePoints.pointF.x, pagePoints.pointF.y)

        drawable.draw(canvas)

    }

    /**
     * In both drawables colorC sits at the strip end nearer F.
     */
    val gradientColorsC1 =
        intArrayOf(PageShadowConfig.colorC, PageShadowConfig.colorB, PageShadowConfig.colorA)

    val gradientDrawableC1_top: GradientDrawable =
        GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, gradientColorsC1).apply {
            gradientType = GradientDrawable.LINEAR_GRADIENT
        }

    val gradientDrawableC1_Bom: GradientDrawable =
        GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, gradientColorsC1).apply {
            gradientType = GradientDrawable.LINEAR_GRADIENT
        }

    /**
     * Draws a gradient inside the curled region only, since drBitmap clips to pathC minus the flat
     * page; it uses the same rotation about F as the fold shadow.
     */
    private fun drawPathCShadow(
        canvas: Canvas,
        location: TouchLocation,
        width: Float,
        height: Float,
        pagePoints: PagePoints
    ) {
        val mDistance2 = hypot(width.toDouble(), height.toDouble()).toFloat()

        // Each term is half the gap between F and D (or between G and E), with the midpoint
        // truncated to Int first. Example: F.x=400 and D.x=600 give |500-600| = 100, and G.y=1000
        // and E.y=1200 also give 100.
        val shadowWidth = Math.min(
            abs((pagePoints.pointF.x + pagePoints.pointD.x).toInt() / 2 - pagePoints.pointD.x),
            abs((pagePoints.pointG.y + pagePoints.pointE.y).toInt() / 2 - pagePoints.pointE.y)
        )


        val left: Int
        val right: Int
        val top = pagePoints.pointF.y.toInt()
        val bottom = (pagePoints.pointF.y + mDistance2).toInt()
        val drawable: GradientDrawable

        val degree: Double
        // The negative inset moves the strip edge nearer F 30 px away from it; with F.x=400 and a
        // width of 100, the non-TOP bounds run from 299 to 370.
        val GoneCorner = -30



        if (location == TouchLocation.TOP) {

            left = (pagePoints.pointF.x - GoneCorner).toInt()
            right = (pagePoints.pointF.x + shadowWidth + 1).toInt()
            drawable = gradientDrawableC1_top
        } else {

            left = (pagePoints.pointF.x - shadowWidth - 1).toInt()
            right = (pagePoints.pointF.x + GoneCorner).toInt()

            drawable = gradientDrawableC1_Bom
        }


        drawable.setBounds(left, top, right, bottom)

        degree = Math.toDegrees(
            atan2(
                (pagePoints.pointD.x - pagePoints.pointB.x).toDouble(),
                (pagePoints.pointE.y - pagePoints.pointB.y).toDouble()
            )
        )
        canvas.rotate(degree.toFloat(), pagePoints.pointF.x, pagePoints.pointF.y)

        drawable.draw(canvas)

    }

    /**
     * In both drawables colorA falls on the strip edge at D.x.
     */
    val gradientColorsA3 = intArrayOf(PageShadowConfig.colorC, PageShadowConfig.colorA)

    val gradientDrawableA3_Top: GradientDrawable =
        GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, gradientColorsA3).apply {
            gradientType = GradientDrawable.LINEAR_GRADIENT
        }

    val gradientDrawableA3_Bom: GradientDrawable =
        GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, gradientColorsA3).apply {
            gradientType = GradientDrawable.LINEAR_GRADIENT
        }


    /**
     * Reused each frame and reset before it is rebuilt.
     */
    val mPathA3 = Path()


    /**
     * Shades along the edge from D toward A, inside the flat-page path intersected with a small
     * wedge built from A, J and D.
     */
    private fun drawPathALeftShadow(
        canvas: Canvas,
        location: TouchLocation,
        path: Path,
        height: Float,
        pagePoints: PagePoints
    ) {
        val top = pagePoints.pointD.y.toInt()
        val bottom = (pagePoints.pointD.y + height).toInt()
        val left: Int
        val right: Int
        val drawable: GradientDrawable

        val degree: Double
        if (location == TouchLocation.TOP) {
            left = (pagePoints.pointD.x - PageShadowConfig.pageShadowWidth / 2).toInt()
            right = (pagePoints.pointD.x ).toInt()
            drawable = gradientDrawableA3_Top
        } else {
            left = (pagePoints.pointD.x ).toInt()
            right = (pagePoints.pointD.x + PageShadowConfig.pageShadowWidth / 2).toInt()
            drawable = gradientDrawableA3_Bom
        }

        mPathA3.reset()
        // The wedge starts at A moved left by half pageShadowWidth, then runs through J and D and
        // back to A.
        mPathA3.moveTo(pagePoints.pointA.x - max(PageShadowConfig.pageShadowWidth, PageShadowConfig.pageShadowWidth) / 2, pagePoints.pointA.y)
        mPathA3.lineTo(pagePoints.pointJ.x, pagePoints.pointJ.y)
        mPathA3.lineTo(pagePoints.pointD.x, pagePoints.pointD.y)
        mPathA3.lineTo(pagePoints.pointA.x, pagePoints.pointA.y)
        mPathA3.close()
        canvas.clipPath(path)
        canvas.clipPath(mPathA3, Region.Op.INTERSECT)
        drawable.setBounds(left, top, right, bottom)

        // This angle turns the strip's downward axis onto the direction from D to A; D=(600,1600)
        // and A=(600,1200) give atan2(0,-400)=180°, so the strip points straight up from D.
        degree = Math.toDegrees(
            atan2(
                //手指轨迹点A到底边的距离(距离为负的，角度为正的)
                (pagePoints.pointD.x - pagePoints.pointA.x).toDouble(),
                (pagePoints.pointA.y - pagePoints.pointD.y).toDouble()
            )
        )
        canvas.rotate(degree.toFloat(), pagePoints.pointD.x, pagePoints.pointD.y)

        drawable.draw(canvas)
    }

    /**
     * In both drawables colorA falls on the strip edge at E.y.
     */
    val gradientColorsA2: IntArray =
        intArrayOf(PageShadowConfig.colorA, PageShadowConfig.colorC)
    val mPathA2 = Path()

    val gradientDrawableA2_Top =
        GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, gradientColorsA2).apply {
            gradientType = GradientDrawable.LINEAR_GRADIENT
        }

    val gradientDrawableA2_Bom: GradientDrawable =
        GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, gradientColorsA2).apply {
            gradientType = GradientDrawable.LINEAR_GRADIENT
        }

    /**
     * Shades along the edge from E toward A, clipped to the flat page intersected with the
     * triangle of A shifted left, E and A.
     */
    private fun drawPathARightShadow(
        canvas: Canvas,
        location: TouchLocation,
        path: Path,
        width: Float,
        height: Float,
        pagePoints: PagePoints
    ) {
        val mDistance2 = hypot(width.toDouble(), height.toDouble()).toFloat()
        val left = pagePoints.pointE.x.toInt()
        // The strip is ten diagonals long, so it still spans the edge after rotation; its
        // half-shadow-width thickness sits above E for TOP and below it otherwise.
        val right = (pagePoints.pointE.x + mDistance2 * 10).toInt()
        val top: Int
        val bottom: Int
        val drawable: GradientDrawable
        val degree: Double


        if (location == TouchLocation.TOP) {
            top = (pagePoints.pointE.y - PageShadowConfig.pageShadowWidth / 2).toInt()
            bottom = pagePoints.pointE.y.toInt()
            drawable = gradientDrawableA2_Top
        } else {
            top = pagePoints.pointE.y.toInt()
            bottom = (pagePoints.pointE.y + PageShadowConfig.pageShadowWidth / 2).toInt()
            drawable = gradientDrawableA2_Bom
        }

        mPathA2.reset()
        mPathA2.moveTo(pagePoints.pointA.x - max(PageShadowConfig.pageShadowWidth, PageShadowConfig.pageShadowWidth) / 2, pagePoints.pointA.y)

        mPathA2.lineTo(pagePoints.pointE.x, pagePoints.pointE.y)
        mPathA2.lineTo(pagePoints.pointA.x, pagePoints.pointA.y)
        mPathA2.close()
        canvas.clipPath(path)
        canvas.clipPath(mPathA2, Region.Op.INTERSECT)
        drawable.setBounds(left, top, right, bottom)



        // This angle turns the strip's x axis onto the direction from E to A; E=(1000,1200) and
        // A=(600,1200) give 180°.
        degree = Math.toDegrees(
            atan2(
                (pagePoints.pointA.y - pagePoints.pointE.y).toDouble(),
                (pagePoints.pointA.x - pagePoints.pointE.x).toDouble()
            )
        )

        canvas.rotate(degree.toFloat(), pagePoints.pointE.x, pagePoints.pointE.y)

        drawable.draw(canvas)
    }
    /**
     * colorA meets the strip's right edge, at A.x.
     */
    val gradientColorsA1 =
        intArrayOf(PageShadowConfig.colorC, PageShadowConfig.colorB, PageShadowConfig.colorA)


    val gradientDrawableA1: GradientDrawable =
        GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, gradientColorsA1).apply {
            gradientType = GradientDrawable.LINEAR_GRADIENT
        }


    /**
     * Used only for a CENTER turn. There A sits one pixel above the bottom and E lies far above
     * the page, so the angle is near zero and the strip is an almost vertical band just left of A.
     * Example: width 1000, height 1600, A=(600,1599) give E.y≈-78400 and atan2(400, 80000)≈0.29°.
     */
    private fun drawPathAHorizontalShadow(
        canvas: Canvas,
        path: Path,
        width: Float,
        height: Float,
        pagePoints: PagePoints
    ) {
        // 绘制竖直方向的
        val left = (pagePoints.pointA.x - min(PageShadowConfig.pageShadowWidth, PageShadowConfig.pageShadowWidth / 2)).toInt()
        val right = pagePoints.pointA.x.toInt()
        gradientDrawableA1.setBounds(left, 0, right, height.toInt())
        val degree: Double
        canvas.clipPath(path, Region.Op.INTERSECT)

        degree = Math.toDegrees(
            atan2(
                (pagePoints.pointB.x - pagePoints.pointA.x).toDouble(),
                (pagePoints.pointB.y - pagePoints.pointE.y).toDouble()
            )
        )

        canvas.rotate(degree.toFloat(), pagePoints.pointA.x, pagePoints.pointA.y)
        gradientDrawableA1.draw(canvas)
    }

    /**
     * Composes one curl frame in layers: the flat part gets the bitmap as it is, and the curled
     * region gets the background color plus, in day mode, the bitmap reflected across the fold
     * under a mask color; the shadows come last. Each layer sits inside save/restore because the
     * shadow helpers clip and rotate the canvas. Apart from the fold shadow, nothing is drawn
     * outside both paths, so whatever the canvas already held shows there.
     */
    private fun drBitmap(readerBitmap: ReaderBitmap, bitmap: Bitmap, canvas: Canvas) {
        val tp = readerBitmap.pagePoints

        val width = readerBitmap.width.toFloat()
        val height = readerBitmap.height.toFloat()
        // 拿撕页后的形状
        val path0 = if (tp.pointB.y > 0)
            // B.y above zero means the bottom-right corner is turning, since BOTTOM and CENTER set
            // B.y to the height; the TOP choice sets B.y to 0.
            getPathAFromLowerRight(width, height, tp)
        else {
            getPathAFromTopRight(width, height, tp)
        }

        // 拿到翻页的三角形
        val path1 = getPathC(tp)

        canvas.save()// 最底层
        canvas.clipPath(path0)// 形状
        canvas.drawBitmap(bitmap, 0f, 0f, null)//绘制图像
        canvas.restore()


        canvas.save()
        // The curled region is the part inside pathC but outside the flat page.
        canvas.clipPath(path0, Region.Op.DIFFERENCE)// 裁剪然后不包含裁剪区域
        canvas.clipPath(path1)// 画背景形状


        canvas.drawColor(BackgroundConstants.backgroundColor)// 画背景

        // Night mode keeps only the background fill here and also skips every shadow below.
        if (!ReaderManager.isNightMode()) {
            canvas.drawBitmap(bitmap, loadMatrixRote(tp), null)// 画背景图像
            canvas.drawColor(BackgroundConstants.maskColor)// 遮罩颜色
        }


        canvas.restore()


        if (ReaderManager.isNightMode()) return

        // 画BC阴影
        canvas.save()
        // The fold shadow goes where neither path covers.
        canvas.clipPath(path0, Region.Op.DIFFERENCE)
        canvas.clipPath(path1, Region.Op.DIFFERENCE)
        drawPathBShadow(canvas, mTouchLocation, width, height, tp)
        canvas.restore()


        canvas.save()
        canvas.clipPath(path0, Region.Op.DIFFERENCE)
        canvas.clipPath(path1)
        drawPathCShadow(canvas, mTouchLocation, width, height, tp)
        canvas.restore()

        // 画A阴影
        canvas.save()
        drawPathALeftShadow(canvas, mTouchLocation, path0, height, tp)
        canvas.restore()

        canvas.save()
        drawPathARightShadow(canvas, mTouchLocation, path0, width, height, tp)
        canvas.restore()

        if (mTouchLocation == TouchLocation.CENTER) {
            canvas.save()
            drawPathAHorizontalShadow(canvas, path0, width, height, tp)
            canvas.restore()
        }
    }

    /**
     * Returns a new PointF where the infinite lines through the first pair and the second pair of
     * points cross, using the 2×2 determinant form. For parallel lines the denominator is zero,
     * and the float division then yields infinite or NaN coordinates rather than throwing.
     */
    private fun getIntersectionPoint(
        lineOne_My_pointOne: PointF,
        lineOne_My_pointTwo: PointF,
        lineTwo_My_pointOne: PointF,
        lineTwo_My_pointTwo: PointF
    ): PointF {
        // 获取这些变量，以便于代码更清晰
        val x1 = lineOne_My_pointOne.x
        val y1 = lineOne_My_pointOne.y
        val x2 = lineOne_My_pointTwo.x
        val y2 = lineOne_My_pointTwo.y
        val x3 = lineTwo_My_pointOne.x
        val y3 = lineTwo_My_pointOne.y
        val x4 = lineTwo_My_pointTwo.x
        val y4 = lineTwo_My_pointTwo.y

        // 创建点P
        val point = PointF()

        // 使用克拉默法则求解
        val dx12 = x1 - x2
        val cross34 = x3 * y4 - x4 * y3
        val dx34 = x3 - x4
        val cross12 = x1 * y2 - x2 * y1
        val dy12 = y1 - y2
        val dy34 = y3 - y4
        // This is the negative of the usual (x1-x2)(y3-y4)-(y1-y2)(x3-x4), and both numerators are
        // negated too, so the result matches the standard formula. Example:
        // A(600,1200)–D(600,1600) and F(400,1600)–G(1000,1000) give a denominator of 240000 and
        // the point (600,1400).
        val denominator = dx34 * dy12 - dx12 * dy34

        point.x = (dx12 * cross34 - dx34 * cross12) / denominator
        point.y = (dy12 * cross34 - cross12 * dy34) / denominator

        return point
    }

    /**
     * Outline of the flat part of the page when B is the bottom-right corner. It runs from F along
     * the curve controlled by D to H, out to A and back to I, then along the curve controlled by E
     * to G. It then goes round the top-right, top-left and bottom-left corners back to F. The
     * shared pathA is returned.
     */
    private fun getPathAFromLowerRight(width: Float, height: Float, pagePoints: PagePoints): Path {
        val path = pathA
        path.reset()
        path.moveTo(pagePoints.pointF.x, pagePoints.pointF.y)
        path.quadTo(pagePoints.pointD.x, pagePoints.pointD.y, pagePoints.pointH.x, pagePoints.pointH.y)
        path.lineTo(pagePoints.pointA.x, pagePoints.pointA.y)
        path.lineTo(pagePoints.pointI.x, pagePoints.pointI.y)
        path.quadTo(pagePoints.pointE.x, pagePoints.pointE.y, pagePoints.pointG.x, pagePoints.pointG.y)
        path.lineTo(width, 0f)
        path.lineTo(0f, 0f)
        path.lineTo(0f, height)
        path.lineTo(pagePoints.pointF.x, pagePoints.pointF.y)
        return path
    }

    /**
     * Same outline for B at the top-right corner, closing through the bottom-right, bottom-left
     * and top-left corners instead.
     */
    private fun getPathAFromTopRight(width: Float, height: Float, pagePoints: PagePoints): Path {
        val path = pathA
        path.reset()
        path.moveTo(pagePoints.pointF.x, pagePoints.pointF.y)
        path.quadTo(pagePoints.pointD.x, pagePoints.pointD.y, pagePoints.pointH.x, pagePoints.pointH.y)
        path.lineTo(pagePoints.pointA.x, pagePoints.pointA.y)
        path.lineTo(pagePoints.pointI.x, pagePoints.pointI.y)
        path.quadTo(pagePoints.pointE.x, pagePoints.pointE.y, pagePoints.pointG.x, pagePoints.pointG.y)
        path.lineTo(width, height)
        path.lineTo(0f, height)
        path.lineTo(0f, 0f)
        path.close()
        return path
    }

    private fun getPathC(pagePoints: PagePoints): Path {
        val path = pathC
        path.reset()
        path.moveTo(pagePoints.pointK.x, pagePoints.pointK.y)
        path.lineTo(pagePoints.pointJ.x, pagePoints.pointJ.y)
        path.lineTo(pagePoints.pointH.x, pagePoints.pointH.y)
        path.lineTo(pagePoints.pointA.x, pagePoints.pointA.y)
        path.lineTo(pagePoints.pointI.x, pagePoints.pointI.y)
        path.close()
        return path
    }

    // Reflection about the fold line, centred on point D
    private fun loadMatrixRote(pagePoints: PagePoints): Matrix {
        // Length and, below, unit direction of the line from D to E; E-D equals (B.x-D.x, E.y-B.y)
        // because E.x=B.x and D.y=B.y.
        val distance = hypot(
            (pagePoints.pointB.x - pagePoints.pointD.x).toDouble(),
            (pagePoints.pointE.y - pagePoints.pointB.y).toDouble()
        ).toFloat()

        var unitX: Float

        var unitY: Float

        unitX = (pagePoints.pointB.x - pagePoints.pointD.x) / distance
        unitY = (pagePoints.pointE.y - pagePoints.pointB.y) / distance

        val mMatrixArray = mMatrixArray

        // Entries 0, 1, 3 and 4 form [[2ux²-1, 2uxuy], [2uxuy, 1-2ux²]], the reflection across a
        // line through the origin with direction (ux, uy). Example: D=(600,1600), E=(1000,1200)
        // give u≈(0.707,-0.707) and the matrix [[0,-1],[-1,0]].
        mMatrixArray[0] = -(1f - 2 * unitX * unitX)
        mMatrixArray[1] = 2 * unitX * unitY
        mMatrixArray[3] = mMatrixArray[1]
        mMatrixArray[4] = 1f - 2 * unitX * unitX


        mMatrix.reset()

        mMatrix.setValues(mMatrixArray)


        // Pre-translating by -D and post-translating by +D put the mirror line through D, which
        // makes it DE, the perpendicular bisector of AB. In the example, B=(1000,1600) maps to
        // (600,1200), which is A. The Matrix returned is the shared field.
        mMatrix.preTranslate(-pagePoints.pointD.x, -pagePoints.pointD.y)

        mMatrix.postTranslate(pagePoints.pointD.x, pagePoints.pointD.y)
        return mMatrix
    }

    /**
     * A missing bitmap draws nothing; a page that is not curling is drawn flat at the origin, and
     * otherwise the curl frame is composed.
     */
    override fun drawCur(canvas: Canvas, readerBitmap: ReaderBitmap) {
        val bitmap = readerBitmap.bitmap
        if( bitmap == null) return
        if (!readerBitmap.isCurling) {
            canvas.drawBitmap(bitmap, 0f, 0f, null)
            return
        }
        drBitmap(readerBitmap, bitmap, canvas)
    }

    override fun drawNex(canvas: Canvas, readerBitmap: ReaderBitmap) {
        val bitmap = readerBitmap.bitmap
        if( bitmap == null) return
        if (!readerBitmap.isCurling) {
            canvas.drawBitmap(bitmap, 0f, 0f, null)
            return

        }
        drBitmap(readerBitmap, bitmap, canvas)
    }

    /**
     * A previous page that is not curling is drawn shifted left by its own width, so it sits left
     * of x=0.
     */
    override fun drawPre(canvas: Canvas, readerBitmap: ReaderBitmap) {
        val bitmap = readerBitmap.bitmap
        if( bitmap == null) return
        if (!readerBitmap.isCurling) {
            canvas.drawBitmap(bitmap, -readerBitmap.width.toFloat(), 0f, null)
            return

        }
        drBitmap(readerBitmap, bitmap, canvas)
    }


    /**
     * Seeds the points of all three pages with B at the view's bottom-right corner. The current
     * and next pages get A one pixel inside that corner, which gives a barely visible fold:
     * B=(1000,1600) and A=(999,1599) give F.x=998.5 and G.y=1598.5.
     */
    override fun initView(readerViewBook: ReaderViewBookBook) {
        val pagePointsNex = readerViewBook.loadReaderBitmapNex().pagePoints
        pagePointsNex.pointB.x = readerViewBook.width.toFloat()
        pagePointsNex.pointB.y = readerViewBook.height.toFloat()
        pagePointsNex.pointA.x = pagePointsNex.pointB.x - 1
        pagePointsNex.pointA.y = pagePointsNex.pointB.y - 1
        calcPointsXY(pagePointsNex)

        val pagePointsCur = readerViewBook.loadReaderBitmapCur().pagePoints
        pagePointsCur.pointB.x = readerViewBook.width.toFloat()
        pagePointsCur.pointB.y = readerViewBook.height.toFloat()
        pagePointsCur.pointA.x = pagePointsCur.pointB.x - 1
        pagePointsCur.pointA.y = pagePointsCur.pointB.y - 1
        calcPointsXY(pagePointsCur)

        // The previous page's A is a full width left of the origin, so the fold lies near x=0 and
        // the page is turned entirely off to the left; width 1000 gives C=(0,1599.5) and F.x≈-500.
        val pagePointsPre = readerViewBook.loadReaderBitmapPre().pagePoints
        pagePointsPre.pointB.x = readerViewBook.width.toFloat()
        pagePointsPre.pointB.y = readerViewBook.height.toFloat()
        pagePointsPre.pointA.x = -readerViewBook.width.toFloat()
        pagePointsPre.pointA.y = pagePointsPre.pointB.y - 1
        calcPointsXY(pagePointsPre)
    }

    /**
     * Builds a 400 ms accelerating animator that moves A from its current point to a target, and
     * returns null when there is no page bitmap holder; the animator is not started here. chang
     * true completes the turn: next pages head to x = -0.8·width, and previous pages head to
     * B.x-1, where the page lies flat. chang false swaps the two targets. The target y stays one
     * pixel from B.y, below it for TOP (B.y=0) and above it otherwise, which keeps calcPointsXY's
     * divisors non-zero.
     */
    fun loadAnimation(
        readerView: ReaderView,
        readerTouchData: ReaderTouchData,
        endXs: Float,
        chang: Boolean): ValueAnimator? {
        val animatorX = readerTouchData.readerBitmap?.let {
            val pagePoints = it.pagePoints

            // The completing target is computed on every call but used only when chang is true.
            val changedPointF = chang.let { _ ->
                val x = if (readerTouchData.isNext()) {
                    // 下一页
                    -readerView.width.toFloat() * 0.8f
                } else {
                    // 上一页
                    pagePoints.pointB.x - 1
                }
                val y = if (mTouchLocation == TouchLocation.TOP) {
                    pagePoints.pointB.y + 1
                } else {
                    // 底部的
                    pagePoints.pointB.y - 1
                }

                PointF(x, y)
            }
            val pointF = if (chang.not()) {
                val x = if (readerTouchData.isNext()) {
                    // 下一页
                    pagePoints.pointB.x - 1
                } else {
                    // 上一页
                    -readerView.width.toFloat() * 0.8f
                }

                val y = if (mTouchLocation == TouchLocation.TOP) {
                    pagePoints.pointB.y + 1
                } else {
                    // 底部的
                    pagePoints.pointB.y - 1
                }
                PointF(x, y)
            } else {
                changedPointF
            }

            // The start value is the current pointA object itself.
            val animation =
                ValueAnimator.ofObject(PointFEvaluator(), pagePoints.pointA, pointF)

            animation.addUpdateListener(AnimationUpdateListener(it, this, readerView, 0))

            animation.interpolator = AccelerateInterpolator()

            animation.duration = 400

            animation
        }
        return animatorX
    }

    /**
     * Records the down position and clears the corner choice, so the next move decides it again.
     */
    override fun onTouchDown(readerTouchData: ReaderTouchData, reader: ReaderView) {
        val event = readerTouchData.event ?: return
        whetherToDetermineTheDirection = false
        downStartX = event.x
        downStartY = event.y
    }

    /**
     * Moves A with the finger. The bitmap null check means nothing changes until a page bitmap
     * exists.
     */
    override fun onTouchMove(readerTouchData: ReaderTouchData, reader: ReaderView) {
        if (readerTouchData.readerBitmap?.bitmap == null) return
        val event = readerTouchData.event ?: return
        // On the first move of a gesture the down y picks the corner. For a next-page turn, the
        // top 30% of the view turns the top-right corner (B.y=0), the bottom 30% the bottom-right
        // corner, and the middle gives a CENTER turn. A previous-page turn is always CENTER. B.x
        // is not set here.
        if ((whetherToDetermineTheDirection).not()) {
            val pointF = readerTouchData.readerBitmap?.pagePoints?.pointB
            if (readerTouchData.isNext()) {
                // 判断方向
                if (downStartY < reader.height * 0.3) {
                    // 上面
                    pointF?.y = 0.0f
                    mTouchLocation = TouchLocation.TOP
                } else if (downStartY > reader.height * 0.7) {
                    // 底部
                    pointF?.y = reader.height.toFloat()
                    mTouchLocation = TouchLocation.BOTTOM
                } else {
                    // 中间
                    pointF?.y = reader.height.toFloat()
                    mTouchLocation = TouchLocation.CENTER
                }
            } else {
                // 底部
                pointF?.y = reader.height.toFloat()
                mTouchLocation = TouchLocation.CENTER
            }
            whetherToDetermineTheDirection = true
        }

        // The finger's y is clamped to stay 20 dp away from the top and bottom edges.
        val ax = event.x
        val ay = max(
            DensityUtils.dpToPx(20f),
            min(event.y, reader.height - DensityUtils.dpToPx(20f))
        )

        when (mTouchLocation) {
            TouchLocation.TOP, TouchLocation.BOTTOM -> {
                this.touchTestA.x = ax.toFloat()
                this.touchTestA.y = ay.toFloat()
                val canvas1 = reader.width.toFloat()
                val canvas2 = reader.height.toFloat()

                // 测试点
                readerTouchData.readerBitmap?.pagePoints?.pointA?.x = ax.toFloat()
                readerTouchData.readerBitmap?.pagePoints?.pointA?.y = ay.toFloat()
                calcPointsXY(readerTouchData.readerBitmap!!.pagePoints)
                // Keeps the fold inside the page: if F would fall left of x=0, A is shortened
                // toward B and the points are recomputed. Example: B=(1000,1600) and a touch at
                // (500,400) give F.x≈-1535, so A moves to about (802.8,1126.6).
                if (this.calcPointsC(this.touchTestA, readerTouchData.readerBitmap!!.pagePoints) < 0) {
                    this.calcPointAByTouchPoint(
                        canvas1,
                        canvas2,
                        readerTouchData.readerBitmap!!.pagePoints
                    )
                    this.calcPointsXY(readerTouchData.readerBitmap!!.pagePoints)
                }
            }

            // CENTER ignores the finger's y: A rides one pixel above the bottom edge at the
            // finger's x, and B is reset to the bottom-right corner, which gives an almost
            // vertical fold.
            TouchLocation.CENTER -> {
                readerTouchData.readerBitmap?.pagePoints?.pointA?.x = ax.toFloat()
                readerTouchData.readerBitmap?.pagePoints?.pointA?.y = (readerTouchData.readerBitmap!!.height - 1).toFloat()
                readerTouchData.readerBitmap?.pagePoints?.pointB?.x = readerTouchData.readerBitmap!!.width.toFloat()
                readerTouchData.readerBitmap?.pagePoints?.pointB?.y = readerTouchData.readerBitmap!!.height.toFloat()
                this.calcPointsXY(readerTouchData.readerBitmap!!.pagePoints)
            }

            else -> {
            }
        }
    }

    /**
     * Decides on release whether the turn completes, hands the animator (possibly null) to call,
     * and returns that decision. With isTouchUp set, direction 0 takes the previous-page path and
     * a next turn takes the next-page path; both run a full turn unless blocked. Otherwise a
     * blocked touch, or one without a bitmap holder, returns false without invoking call.
     */
    override fun onTouchUpAndCan(
        readerTouchData: ReaderTouchData,
        reader: ReaderView,
        call: (ValueAnimator?) -> Unit
    ): Boolean {
        if (readerTouchData.isTouchUp && readerTouchData.direction == 0) {
            return onTouchUpAndCanPre(readerTouchData, reader,call)
        }
        if (readerTouchData.isTouchUp && readerTouchData.isNext()) {
            return onTouchUpAndCanNex(readerTouchData, reader,call)
        }
        if (readerTouchData.isBlocked) return false
        val readerBitmap = readerTouchData.readerBitmap ?: return false

        val ax = readerBitmap.pagePoints.pointA.x
        // A next turn completes when A is at or left of 70% of the width, and a previous turn when
        // A is right of 30%. With width 1000, a next turn with A.x 650 completes, while one with
        // A.x 750 springs back.
        val chang = if (readerTouchData.isNext()) {
            ax <= reader.width * 0.7f
        } else {
            ax > reader.width * 0.3f
        }
        call.invoke(loadAnimation(reader, readerTouchData, 0.toFloat(), chang))
        return chang
    }

    /**
     * Runs a whole next-page turn from a flat page: A is placed one pixel inside the bottom-right
     * corner, CENTER is forced, and the animator heads to the completing target x = -0.8·width.
     */
    fun onTouchUpAndCanNex(
        readerTouchData: ReaderTouchData,
        reader: ReaderView,
        call: (ValueAnimator?) -> Unit
    ): Boolean {
        if (readerTouchData.isBlocked) return false
        mTouchLocation = TouchLocation.CENTER

        val readerBitmap = readerTouchData.readerBitmap ?: return false

        val pagePoints = readerBitmap.pagePoints
        readerBitmap.pagePoints.pointB.x = readerBitmap.width.toFloat()
        readerBitmap.pagePoints.pointB.y = readerBitmap.height.toFloat()
        readerBitmap.pagePoints.pointA.x = pagePoints.pointB.x - 1
        readerBitmap.pagePoints.pointA.y = pagePoints.pointB.y - 1
        calcPointsXY(pagePoints)

        call.invoke(loadAnimation(reader, readerTouchData, 0.toFloat(), true))

        return true
    }

    /**
     * Runs a whole previous-page turn the other way: A starts a width plus one pixel left of the
     * origin, with the page fully turned away, and animates back to B.x-1, where the page lies
     * flat.
     */
    fun onTouchUpAndCanPre(
        readerTouchData: ReaderTouchData,
        reader: ReaderView,
        call: (ValueAnimator?) -> Unit
    ): Boolean {
        if (readerTouchData.isBlocked) return false
        mTouchLocation = TouchLocation.CENTER

        val readerBitmap = readerTouchData.readerBitmap ?: return false

        val pagePoints = readerBitmap.pagePoints
        readerBitmap.pagePoints.pointB.x = readerBitmap.width.toFloat()
        readerBitmap.pagePoints.pointB.y = readerBitmap.height.toFloat()
        readerBitmap.pagePoints.pointA.x = -readerBitmap.width.toFloat() - 1
        readerBitmap.pagePoints.pointA.y = pagePoints.pointB.y - 1
        calcPointsXY(pagePoints)

        call.invoke(loadAnimation(reader, readerTouchData, 0.toFloat(), true))

        return true
    }

    companion object {
        /** 翻页动画的一帧：A 点移到动画值，重算其余各点并重画 */
        @JvmStatic
        fun applyAnimatedPoint(page: ReaderBitmap, animation: PagingAnimation, view: ReaderView, animator: ValueAnimator) {
            // The animator's current PointF object becomes pointA itself, replacing the object
            // seeded earlier; calcPointsXY then refreshes C through K from it.
            page.pagePoints.pointA = animator.animatedValue as PointF
            animation.calcPointsXY(page.pagePoints)
            // postInvalidate can be called from any thread and schedules a redraw rather than
            // drawing now.
            view.postInvalidate()
        }
    }
}
