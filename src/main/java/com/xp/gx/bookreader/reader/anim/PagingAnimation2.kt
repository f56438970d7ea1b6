/*
 * Renders a page-curl turn for a reader view, with the page lifted from its right-hand corner, and
 * drives that turn from touch input and from a ValueAnimator. Touch handlers choose a corner,
 * place the touch point in the shared PagePoints of the dragged page, and call calcPointsXY, which
 * derives every other fold point from just the corner and the touch point. drBitmap then uses
 * those points to build the unlifted region A and the folded-back region C, draws the page through
 * a bitmap mesh, mirrors it onto the fold's back with a reflection matrix, and layers gradient
 * shadows clipped to those regions. initView must run before the first curl because it seeds each
 * page's points and builds the mesh grid from the current page's bitmap. On release, loadAnimation
 * moves the touch point to an end point, and the companion's per-frame helper recomputes the fold
 * and invalidates the view.
 */
package com.xp.gx.bookreader.reader.anim

import android.animation.PointFEvaluator
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Region
import android.graphics.drawable.GradientDrawable
import android.view.animation.AccelerateInterpolator
import androidx.annotation.Keep
import com.xp.gx.bookreader.reader.data.ReaderBitmap
import com.xp.gx.bookreader.reader.data.ReaderBitmap.PagePoints
import com.xp.gx.bookreader.reader.data.ReaderTouchData
import com.xp.gx.bookreader.reader.ReaderManager
import com.xp.gx.bookreader.reader.enum_.TouchLocation
import com.xp.app.base.topfun.DensityUtils
import com.xp.gx.bookreader.reader.view.ReaderView
import com.xp.gx.bookreader.reader.view.ReaderViewBookBook
import theme.BackgroundConstants
import theme.PageShadowConfig
import java.util.ArrayList
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min

/**
 * 书籍仿真动画实现
 */
@Keep
class PagingAnimation2 : PageAnimation {
    /**
     * Where the current gesture went down; onTouchMove reads only the Y to choose the top, bottom
     * or centre corner on its first call.
     */
    private var downStartX = 0f //按住的点 X
    private var downStartY = 0f //按住的点 Y
    /**
     * False after each touch down and set true on the first move, so the corner and mTouchLocation
     * are chosen once per gesture and not on every move.
     */
    private var whetherToDetermineTheDirection = false

    /**
     * Both paths are reused: getPathAFromLowerRight/getPathAFromTopRight and getPathC reset and
     * rebuild them on every frame, so the Path they return changes again on the next call.
     */
    private var pathA = Path()
    private var pathC = Path()


    /**
     * Holds the clamped touch position so calcPointsC can test it without changing pagePoints.
     */
    private val touchTestA = PointF() //Touch 移动时候的设置值
    /**
     * Set in onTouchMove, onTouchUpAndCanNex and onTouchUpAndCanPre; it picks the path shape, the
     * shadow orientation, the mesh adjustment and the animation end Y.
     */
    private var mTouchLocation = TouchLocation.CENTER

    val matrixSlope = Matrix()
    val pathSlope = Path()

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).also {
        it.style = Paint.Style.FILL
        it.strokeWidth = DensityUtils.dpToPx(12f)
        it.color = Color.GREEN
    }

    private val paint2 = Paint(Paint.ANTI_ALIAS_FLAG).also {
        it.style = Paint.Style.FILL
        it.strokeWidth = DensityUtils.dpToPx(10f)
        it.color = Color.RED
        it.alpha = 100
    }


    private val paintLine = Paint(Paint.ANTI_ALIAS_FLAG).also {
        it.style = Paint.Style.FILL
        it.strokeWidth = DensityUtils.dpToPx(2f)
        it.color = Color.RED
        it.alpha = 100
    }

    /**
     * Nine values, row-major, for Matrix.setValues; loadMatrixRote fills indices 0, 1, 3 and 4
     * with a reflection, leaving zero translation and a last row of 0, 0, 1.
     */
    private val mMatrixArray = floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 1.0f)
    private val mMatrix = Matrix()

    /**
     * 计算拖拽点对应的点
     *
     * @param touchX
     * @param touchY
     * @param pagePoint
     */
    private fun calcPointAByTouchPoint(
        touchX: Float,
        touchY: Float,
        pagePoint: PagePoints
    ) {
        // Called with the view width as touchX, so mWidth is width minus endPoint1.x, which is
        // more than the width here because the caller only comes in when endPoint1.x would be
        // negative.
        val mWidth = touchX - pagePoint.endPoint1.x
        val f1 = abs(pagePoint.cornerPoint.x - pagePoint.touchPoint.x)
        // Shrinks the horizontal touch-to-corner distance by width / mWidth. Example: width 1000,
        // corner (1000,1600), endPoint1.x -250, touch (200,1000): mWidth 1250, f1 800, f2 640, so
        // touch.x becomes 360.
        val f2 = f1 * touchX / mWidth
        pagePoint.touchPoint.x = abs(pagePoint.cornerPoint.x - f2)
        // The vertical distance is scaled by the same ratio, so the touch point slides toward the
        // corner along the same line; in the example f3 is 600 * 640 / 800 = 480 and touch.y
        // becomes 1120. The abs lets the same formula serve a top corner whose y is 0.
        val f3 = abs(pagePoint.cornerPoint.y - pagePoint.touchPoint.y) * f2 / f1
        pagePoint.touchPoint.y = abs(pagePoint.cornerPoint.y - f3)
    }

    /**
     *
     * @param testA PointF
     * @param pagePoint PagePoints
     * @return Float
     */
    private fun calcPointsC(testA: PointF, pagePoint: PagePoints): Float {
        // Fresh PointF copies, so this trial calculation leaves the stored midPoint1 and control1
        // unchanged.
        val mMiddleXY = PointF(pagePoint.midPoint1.x, pagePoint.midPoint1.y)
        val mControlXY = PointF(pagePoint.control1.x, pagePoint.control1.y)
        mMiddleXY.x = (testA.x + pagePoint.cornerPoint.x) / 2
        mMiddleXY.y = (testA.y + pagePoint.cornerPoint.y) / 2
        mControlXY.x = mMiddleXY.x - (pagePoint.cornerPoint.y - mMiddleXY.y) * (pagePoint
            .cornerPoint.y - mMiddleXY.y) / (pagePoint.cornerPoint.x - mMiddleXY.x)
        // Returns the endPoint1.x that testA would produce, using the same formula as
        // calcPointsXY; a negative value means the base of the fold would cross the left edge.
        return mControlXY.x - (pagePoint.cornerPoint.x - mControlXY.x) / 2
    }


    /**
     * 计算动画所需的位置数据
     */
    private fun calcPointsXY(pagePoint: PagePoints?) {
        if (pagePoint == null)
            return
        // midPoint1 is halfway between the touch point and the corner, and the fold line is the
        // perpendicular bisector of that segment.
        pagePoint.midPoint1.x = (pagePoint.touchPoint.x + pagePoint.cornerPoint.x) / 2
        pagePoint.midPoint1.y = (pagePoint.touchPoint.y + pagePoint.cornerPoint.y) / 2

        // control1 is where that bisector meets the corner's horizontal edge. Example: corner
        // (1000,1600), touch (600,1400) gives midPoint1 (800,1500) and control1.x = 800 -
        // 100*100/200 = 750.
        pagePoint.control1.x =
            pagePoint.midPoint1.x - (pagePoint.cornerPoint.y - pagePoint.midPoint1.y) *
                    (pagePoint.cornerPoint.y - pagePoint.midPoint1.y) /
                    (pagePoint.cornerPoint.x - pagePoint.midPoint1.x)
        pagePoint.control1.y = pagePoint.cornerPoint.y
        pagePoint.control2.x = pagePoint.cornerPoint.x
        // control2 is where the bisector meets the corner's vertical edge; in the same example
        // control2.y = 1500 - 200*200/100 = 1100.
        pagePoint.control2.y =
            pagePoint.midPoint1.y - (pagePoint.cornerPoint.x - pagePoint.midPoint1.x) *
                    (pagePoint.cornerPoint.x - pagePoint.midPoint1.x) /
                    (pagePoint.cornerPoint.y - pagePoint.midPoint1.y)
        //结束点坐标点
        pagePoint.endPoint1.x = pagePoint.control1.x - (pagePoint.cornerPoint.x -
                pagePoint.control1.x) / 2
        pagePoint.endPoint1.y = pagePoint.cornerPoint.y
        pagePoint.endPoint2.x = pagePoint.cornerPoint.x
        pagePoint.endPoint2.y =
            pagePoint.control2.y - (pagePoint.cornerPoint.y - pagePoint.control2.y) / 2

        // The two curves of the fold end where the lines from the touch point through each control
        // point cross the straight line from endPoint1 to endPoint2.
        pagePoint.intersection1 = getIntersectionPoint(
            pagePoint.touchPoint,
            pagePoint.control1,
            pagePoint.endPoint1,
            pagePoint.endPoint2
        )
        pagePoint.intersection2 = getIntersectionPoint(
            pagePoint.touchPoint,
            pagePoint.control2,
            pagePoint.endPoint1,
            pagePoint.endPoint2
        )

        // (P0 + 2*P1 + P2) / 4 is the point at t = 0.5 on the quadratic curve endPoint1 → control1
        // → intersection1; midPoint3 is the same for the curve on the other edge. getPathC uses
        // both as corners of region C.
        pagePoint.midPoint2.x = (pagePoint.endPoint1.x + 2 * pagePoint.control1.x + pagePoint
            .intersection1.x) / 4
        pagePoint.midPoint2.y = (pagePoint.endPoint1.y + 2 * pagePoint.control1.y + pagePoint
            .intersection1.y) / 4

        pagePoint.midPoint3.x = (pagePoint.endPoint2.x + 2 * pagePoint.control2.x + pagePoint
            .intersection2.x) / 4
        pagePoint.midPoint3.y = (pagePoint.endPoint2.y + 2 * pagePoint.control2.y + pagePoint
            .intersection2.y) / 4
    }

    /**
     * The grid has meshW by meshH cells, so (4+1) * (10+1) = 55 vertices; drawBitmapMesh expects
     * exactly that many, in row-major order.
     */
    val meshW = 4
    val meshH = 10

    /**
     * originals keeps the undistorted grid; results is a working copy that the mesh adjusters
     * change on each frame.
     */
    val originals: ArrayList<PointF> = ArrayList((meshH + 1) * (meshW + 1))
    val results: ArrayList<PointF> = ArrayList((meshH + 1) * (meshW + 1))
    /**
     * Two floats per vertex, 110 in all, interleaved x then y as drawBitmapMesh reads them.
     */
    val arrays = FloatArray((meshH + 1) * (meshW + 1) * 2)


    /**
     * 获取被修改点  恢复原始数据。
     */
    private fun restoration() {
        // Copies by value into the existing PointF objects so results and originals never share
        // instances.
        for (i in originals.indices) {
            results[i].x = originals[i].x
            results[i].y = originals[i].y
        }
    }

    /**
     *
     * @param canvas Canvas
     * @param readerBitmap ReaderBitmap
     * @param onComplete Function0<Unit>
     */
    private fun changeCalculation(
        canvas: Canvas,
        readerBitmap: ReaderBitmap,
        onComplete: () -> Unit
    ) {
        val pagePoint = readerBitmap.pagePoints
        val original = originals.size
        // Indices are row-major, so indexOfLast on y finds the last vertex of the last row above
        // endPoint2.y; -1 (no such row, or an empty grid) leaves without calling onComplete, so
        // drawLean skips the second mesh draw.
        val indexY = originals.indexOfLast { it.y < pagePoint.endPoint2.y }

        if (indexY == -1)
            return

        // Last vertex whose x lies left of the fold's base endPoint1.x.
        val indexX = originals.indexOfLast { it.x < pagePoint.endPoint1.x }
        if (indexX == -1)
            return
        // First vertex right of endPoint1.x that is on or below row indexY; left is the vertex
        // just before it, and the loop below runs down to that index.
        val right = originals.indexOfFirst { it.x > pagePoint.endPoint1.x && it.y >= originals[indexY].y }
        if (right == -1 || right - 1 < 0)
            return
        val left = right - 1
        // A tenth of one row height: with a 1600 px bitmap, (1600 - 0) / 10 * 0.1 = 16.
        val value = (originals[original - 1].y - originals[0].y) / meshH * 0.1f

        //用来控制边界
        var number = 0

        val rays = originals.size
        var current = indexX
        // Each pass starts and ends one row (meshW + 1 = 5 indices) earlier than the last; current
        // tracks the lowest index reached, so the loop ends once a pass starts below left.
        while (current >= left) {
            for (index in indexX - ((meshW + 1) * number) until rays - ((meshW + 1) * number)) {
                try {
                    results[index].y = originals[index].y - 10 * value * 0
                    if (index < current)
                        current = index
                } catch (e: Exception) {
                    // 越界时结束外层循环
                    current = left - 1
                    break
                }
            }
            number++
        }
        onComplete()
    }


    /**
     * 中心拖动时调整网格点
     * @param canvas Canvas
     * @param readerBitmap ReaderBitmap
     * @param onComplete Function0<Unit>
     */
    private fun changeCalculationCenter(
        canvas: Canvas,
        readerBitmap: ReaderBitmap,
        onComplete: () -> Unit
    ) {
        val original = originals.size
        // originals[meshW] is the last vertex of the top row, whose x is the full bitmap width, so
        // the test below matches only the right-hand column.
        val indexX = meshW
        val diff = -100
        originals.forEachIndexed { index, data ->
            if (data.x >= originals[indexX].x) {
                // Moves the right column 100 px left; with a 1000 px bitmap that column goes from
                // x 1000 to 900, narrowing the last column of cells from 750..1000 to 750..900.
                results[index].x = data.x + diff
            }
        }
        onComplete()
    }

    private fun drBitmap(readerBitmap: ReaderBitmap, bitmap: Bitmap, canvas: Canvas) {
        val pagePoint = readerBitmap.pagePoints
        // A corner with y above 0 is the bottom corner; onTouchMove sets y to 0 only for the TOP
        // case, which uses the top-right outline.
        val pathA = if (pagePoint.cornerPoint.y > 0) {
            getPathAFromLowerRight(
                readerBitmap.width.toFloat(), readerBitmap.height.toFloat(),
                pagePoint
            )
        } else {
            getPathAFromTopRight(
                readerBitmap.width.toFloat(), readerBitmap.height.toFloat(), pagePoint
            )
        }
        // getPathC reads intersection and mid points, so calcPointsXY must already have run for
        // the current touch point.
        val pathC = getPathC(pagePoint)
        //拖拽的位图
        canvas.save()
        canvas.clipPath(pathA)

        canvas.restore()

        // drawLean clips the canvas, so its own save/restore keeps that clip from reaching the
        // fold drawing below.
        try {
            canvas.save()
            //拖拽折叠效果
            drawLean(canvas, pathA, readerBitmap, bitmap)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            canvas.restore()
        }

        canvas.save()
        // Together these two clips leave only region C, the back of the fold.
        canvas.clipPath(pathA, Region.Op.DIFFERENCE)
        canvas.clipPath(pathC)

        //画背景
        canvas.drawColor(BackgroundConstants.backgroundColor)
        // The back of the fold shows the page mirrored across the fold line, then a mask colour;
        // in night mode only the background colour fills it.
        if (!ReaderManager.isNightMode()) {
            canvas.drawBitmap(bitmap, loadMatrixRote(pagePoint), null)
            canvas.drawColor(BackgroundConstants.maskColor)
        }
        canvas.restore()
        // In night mode none of the shadow layers below are drawn.
        if(ReaderManager.isNightMode()){
            return
        }
        //画背面阴影
        canvas.save()
        // The area outside both A and C, where the page has lifted away; only the edge shadow
        // along the fold's base is drawn into it here.
        canvas.clipPath(pathA, Region.Op.DIFFERENCE)
        canvas.clipPath(pathC, Region.Op.DIFFERENCE)
        drawPathBShadow(
            canvas, mTouchLocation, readerBitmap.width.toFloat(), readerBitmap.height.toFloat(),
            pagePoint
        )
        canvas.restore()

        //画背面文字背景
        canvas.save()
        // Same region C as above, now with a gradient over the mirrored page.
        canvas.clipPath(pathA, Region.Op.DIFFERENCE)
        canvas.clipPath(pathC)
        drawPathCShadow(
            canvas, mTouchLocation, readerBitmap.width.toFloat(), readerBitmap.height.toFloat
                (),
            pagePoint
        )
        canvas.restore()

        //画折叠左背景
        canvas.save()
        drawPathALeftShadow(canvas, mTouchLocation, pathA, readerBitmap.height.toFloat(), pagePoint)
        canvas.restore()

        //画折叠右背景
        canvas.save()
        drawPathARightShadow(
            canvas,
            mTouchLocation,
            pathA,
            readerBitmap.width.toFloat(),
            readerBitmap.height.toFloat(),
            pagePoint
        )
        canvas.restore()

        // A horizontal, centre-edge drag also gets a gradient on region A next to the touch point.
        if (mTouchLocation == TouchLocation.CENTER) {
            canvas.save()
            drawPathAHorizontalShadow(
                canvas,
                pathA,
                readerBitmap.width.toFloat(),
                readerBitmap.height.toFloat(),
                pagePoint
            )
            canvas.restore()
        }
    }

    /**
     * 控制页面拉伸
     */
    private fun drawLean(
        canvas: Canvas,
        path: Path,
        readerBitmap: ReaderBitmap,
        bitmap: Bitmap
    ) {
        // The mesh is drawn only inside the unlifted region A.
        canvas.clipPath(path)
        // results is reset before each frame, so the adjustments below never accumulate across
        // frames.
        restoration()
        for (index in originals.indices) {
            arrays[index * 2] = originals[index].x
            arrays[index * 2 + 1] = originals[index].y
        }
        // The undistorted grid is drawn first; the adjusted grid is drawn over it only when the
        // adjuster reaches onComplete.
        canvas.drawBitmapMesh(bitmap, meshW, meshH, arrays, 0, null, 0, null)
        // The centre drag narrows the right column; the corner drags run changeCalculation, which
        // returns early for some fold positions.
        if (mTouchLocation == TouchLocation.CENTER) {
            changeCalculationCenter(canvas, readerBitmap) {
                results.forEachIndexed { index, pointF ->
                    arrays[index * 2] = pointF.x
                    arrays[index * 2 + 1] = pointF.y
                }
                canvas.drawBitmapMesh(bitmap, meshW, meshH, arrays, 0, null, 0, null)
            }
        } else {
            changeCalculation(canvas, readerBitmap) {
                results.forEachIndexed { index, pointF ->
                    arrays[index * 2] = pointF.x
                    arrays[index * 2 + 1] = pointF.y
                }
                canvas.drawBitmapMesh(bitmap, meshW, meshH, arrays, 0, null, 0, null)
            }
        }
    }

    /**
     * 横切面的效果
     * @param canvas Canvas
     * @param path Path
     * @param viewW Float
     * @param viewH Float
     * @param pagePoint PagePoints
     */
    private fun drawPathAHorizontalShadow(
        canvas: Canvas,
        path: Path,
        viewW: Float,
        viewH: Float,
        pagePoint: PagePoints
    ) {

        // For a positive shadow width the min is half that width, so the strip spans from half a
        // shadow width left of the touch point up to it, across the full view height.
        val left = (pagePoint.touchPoint.x - min(PageShadowConfig.pageShadowWidth, PageShadowConfig
            .pageShadowWidth / 2)).toInt()
        val right = pagePoint.touchPoint.x.toInt()
        gradientDrawableA1.setBounds(
            left, 0,
            right, viewH.toInt()
        )

        // The strip is rotated about the touch point by an angle from the corner-to-touch and
        // corner-to-control2 offsets, then drawn only inside region A.
        canvas.clipPath(path, Region.Op.INTERSECT)
        // atan2 takes the horizontal offset first here, so 0 degrees means the control point lies
        // straight above the corner.
        var degree = Math.toDegrees(
            atan2(
                (pagePoint.cornerPoint.x - pagePoint.touchPoint.x).toDouble(),
                (pagePoint.cornerPoint.y - pagePoint.control2.y).toDouble()
            )
        ).toFloat()
        canvas.rotate(degree, pagePoint.touchPoint.x, pagePoint.touchPoint.y)
        gradientDrawableA1.draw(canvas)
    }

    /**
     * 绘制 A 左边的渐变效果
     * @param canvas Canvas
     * @param pathA Path
     * @param viewH Float
     * @param pagePoint PagePoints
     */
    private fun drawPathALeftShadow(
        canvas: Canvas,
        touchLocation: TouchLocation,
        pathA: Path,
        viewH: Float,
        pagePoint: PagePoints
    ) {
        // The strip starts vertical at control1 and is one view height long; the rotation below
        // turns it along the edge from control1 to the touch point.
        val top = pagePoint.control1.y.toInt()
        val bottom = (pagePoint.control1.y + viewH).toInt()
        val gradient: GradientDrawable
        val left: Int
        val right: Int
        // For a top corner the strip sits left of control1; otherwise it sits right of it, with
        // the mirrored gradient.
        if (touchLocation == TouchLocation.TOP) {
            val controlsX = pagePoint.control1.x
            left = (controlsX - PageShadowConfig.pageShadowWidth / 2).toInt()
            right = controlsX.toInt()
            gradient = gradientDrawableA3_Top
        } else {
            val controlsX = pagePoint.control1.x
            left = controlsX.toInt()
            right = (controlsX + PageShadowConfig.pageShadowWidth / 2).toInt()
            gradient = gradientDrawableA3_Bom
        }
        // The clip runs from half a shadow width left of the touch point, through midPoint2 and
        // control1, back to the touch point.
        mPathA3.reset()
        mPathA3.moveTo(
            pagePoint.touchPoint.x - max(PageShadowConfig.pageShadowWidth, PageShadowConfig
                .pageShadowWidth) / 2, pagePoint.touchPoint.y
        )
        mPathA3.lineTo(pagePoint.midPoint2.x, pagePoint.midPoint2.y) //点
        mPathA3.lineTo(pagePoint.control1.x, pagePoint.control1.y)  //控制点
        mPathA3.lineTo(pagePoint.touchPoint.x, pagePoint.touchPoint.y)
        mPathA3.close()

        canvas.clipPath(pathA)
        canvas.clipPath(mPathA3, Region.Op.INTERSECT)
        gradient.setBounds(left, top, right, bottom)
        // atan2(dx, dy) gives the lean from vertical of the line from control1 to the touch point,
        // so rotating about control1 lays the strip along that edge.
        val degrees = Math.toDegrees(
            atan2(
                (pagePoint.control1.x - pagePoint.touchPoint.x).toDouble(),
                (pagePoint.touchPoint.y - pagePoint.control1.y).toDouble()
            )
        )
            .toFloat()
        canvas.rotate(degrees, pagePoint.control1.x, pagePoint.control1.y)
        gradient.draw(canvas)
    }

    /**
     * 绘制 A 右边的渐变效果
     * @param canvas Canvas
     * @param pathA Path
     * @param viewW Float
     * @param viewH Float
     * @param pagePoint PagePoints
     */
    private fun drawPathARightShadow(
        canvas: Canvas,
        touchLocation: TouchLocation,
        pathA: Path,
        viewW: Float,
        viewH: Float,
        pagePoint: PagePoints
    ) {
        // The strip runs from control2 to ten diagonals right of it, so after any rotation it
        // outreaches the view.
        val width = hypot(viewW.toDouble(), viewH.toDouble()).toFloat()
        val gradient: GradientDrawable
        val left = pagePoint.control2.x.toInt()
        // The top case places the strip just above control2.y, the other case just below it, each
        // half a shadow width thick.
        val right: Int = (pagePoint.control2.x + width * 10).toInt()
        val top: Int
        val bottom: Int

        if (touchLocation == TouchLocation.TOP) {
            val controlsY = pagePoint.control2.y
            top = (controlsY - PageShadowConfig.pageShadowWidth / 2).toInt()
            bottom = controlsY.toInt()
            gradient = gradientDrawableA2_Top
        } else {
            val controlsY = pagePoint.control2.y
            top = controlsY.toInt()
            bottom = (controlsY + PageShadowConfig.pageShadowWidth / 2).toInt()
            gradient = gradientDrawableA2_Bom
        }
        // The clip runs from half a shadow width left of the touch point to control2 and back to
        // the touch point.
        mPathA2.reset()
        mPathA2.moveTo(
            pagePoint.touchPoint.x - max(PageShadowConfig.pageShadowWidth, PageShadowConfig
                .pageShadowWidth) / 2,
            pagePoint.touchPoint.y
        )
        mPathA2.lineTo(pagePoint.control2.x, pagePoint.control2.y) //点
        mPathA2.lineTo(pagePoint.touchPoint.x, pagePoint.touchPoint.y)
        mPathA2.close()

        canvas.clipPath(pathA)
        canvas.clipPath(mPathA2, Region.Op.INTERSECT)
        gradient.setBounds(left, top, right, bottom)
        // atan2(dy, dx) is the angle from horizontal of the line from control2 to the touch point,
        // so the horizontal strip turns onto that edge.
        val degrees = Math.toDegrees(
            atan2(
                (pagePoint.touchPoint.y - pagePoint.control2.y).toDouble(),
                (pagePoint.touchPoint.x - pagePoint.control2.x).toDouble()
            )
        ).toFloat()
        canvas.rotate(degrees, pagePoint.control2.x, pagePoint.control2.y)
        gradient.draw(canvas)
    }

    val gradientColorsB1 = intArrayOf(
        PageShadowConfig.colorA,
        PageShadowConfig.colorC
    )
    val gradientDrawableB1_Top = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, gradientColorsB1).also {
        it.gradientType = GradientDrawable.LINEAR_GRADIENT
    }
    val gradientDrawableB1_Bom = GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, gradientColorsB1).also {
        it.gradientType = GradientDrawable.LINEAR_GRADIENT
    }

    /**
     * 绘制背面阴影 这是边缘阴影
     * @param canvas Canvas
     * @param location TouchLocation
     */
    private fun drawPathBShadow(
        canvas: Canvas,
        location: TouchLocation,
        viewW: Float,
        viewH: Float,
        pagePoint: PagePoints
    ) {
        // f1 is the touch-to-corner distance; the strip is a quarter of it wide, so the shadow
        // widens as the page lifts further.
        val f1 = hypot(
            (pagePoint.touchPoint.x - pagePoint.cornerPoint.x).toDouble(),
            (pagePoint.touchPoint.y - pagePoint.cornerPoint.y).toDouble()
        ).toFloat()
        val f2 = hypot(viewW.toDouble(), viewH.toDouble()).toFloat()
        val fDegrees = 0f
        // The strip starts at endPoint1 and is one view diagonal long, so after rotation it covers
        // the whole fold line.
        val top = pagePoint.endPoint1.y.toInt()
        val bottom: Int = (pagePoint.endPoint1.y + f2).toInt()
        val gradient: GradientDrawable
        val left: Int
        val right: Int
        // For a top corner the strip lies to the right of endPoint1; otherwise it lies to the left
        // with the mirrored gradient.
        if (location == TouchLocation.TOP) {
            val touchX = pagePoint.endPoint1.x - fDegrees
            left = touchX.toInt()
            right = (touchX + f1 / 4).toInt()
            gradient = gradientDrawableB1_Top
        } else {
            val touchX = pagePoint.endPoint1.x - fDegrees
            left = (touchX - f1 / 4).toInt()
            right = touchX.toInt()
            gradient = gradientDrawableB1_Bom
        }

        gradient.setBounds(left, top, right, bottom)
        // The angle from control1.x - corner.x and control2.y - corner.y gives the lean of the
        // fold line, and rotating about endPoint1 lines the strip up with the fold's base.
        var degrees = Math.toDegrees(
            atan2(
                (pagePoint.control1.x - pagePoint.cornerPoint.x).toDouble(),
                (pagePoint.control2.y - pagePoint.cornerPoint.y).toDouble()
            )
        ).toFloat()
        canvas.rotate(degrees, pagePoint.endPoint1.x, pagePoint.endPoint1.y)
        gradient.draw(canvas)
    }

    /**
     * 颜色梯度调整
     */
    val gradientColorsC1 = intArrayOf(
        PageShadowConfig.colorC, PageShadowConfig.colorB,
        PageShadowConfig.colorA
    )
    val gradientDrawableC1_top =
        GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, gradientColorsC1).also {
            it.gradientType = GradientDrawable.LINEAR_GRADIENT
        }
    val gradientDrawableC1_Bom =
        GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, gradientColorsC1).also {
            it.gradientType = GradientDrawable.LINEAR_GRADIENT
        }

    /**
     * 绘制背面渐变效果
     * @param canvas Canvas
     * @param location TouchLocation
     */
    private fun drawPathCShadow(
        canvas: Canvas,
        location: TouchLocation,
        viewW: Float,
        viewH: Float,
        pagePoint: PagePoints
    ) {
        // The diagonal is the strip length, so the rotated strip spans region C in any
        // orientation.
        val viewLength = hypot(viewW.toDouble(), viewH.toDouble()).toFloat()
        // A negative offset moves the strip's inner edge 30 px from endPoint1 into the fold, since
        // left uses controlsX - f1 and right uses controlsX + f1.
        val f1 = -30f
        val f3: Float
        val f4: Float
        f3 = pagePoint.endPoint1.y
        f4 = viewLength
        val controlsX = pagePoint.control1.x
        // Integer division truncates, so these are whole-pixel midpoints of endPoint1..control1
        // and endPoint2..control2.
        val midPointX = (pagePoint.endPoint1.x + controlsX).toInt() / 2
        val midPointY =
            (pagePoint.endPoint2.y + pagePoint.control2.y).toInt() / 2
        // Each gap is about a quarter of its control-to-corner distance. Example: endPoint1.x 625,
        // control1.x 750 give midPointX 687 and gap 63; endPoint2.y 850, control2.y 1100 give 975
        // and 125, so the width is 63.
        val controlWidthY = min(
            abs(midPointX - controlsX),
            abs(midPointY - pagePoint.control2.y)
        )

        val top = f3.toInt()
        val bottom: Int = (f4 + f3).toInt()
        val gradient: GradientDrawable
        val left: Int
        val right: Int
        // With those numbers a bottom corner gets left 625 - 63 - 1 = 561 and right 625 - 30 =
        // 595; a top corner gets 655 to 689.
        if (location == TouchLocation.TOP) {
            val controlsX = pagePoint.endPoint1.x
            left = (controlsX - f1).toInt()
            right = (controlsX + controlWidthY + 1).toInt()
            gradient = gradientDrawableC1_top
        } else {
            val controlsX = pagePoint.endPoint1.x
            left = (controlsX - controlWidthY - 1).toInt()
            right = (controlsX + f1).toInt()
            gradient = gradientDrawableC1_Bom
        }
        gradient.setBounds(left, top, right, bottom)

        // Same fold-line angle as drawPathBShadow, so both strips share the fold's orientation.
        val degrees = Math.toDegrees(
            atan2(
                (pagePoint.control1.x - pagePoint.cornerPoint.x).toDouble(),
                (pagePoint.control2.y - pagePoint.cornerPoint.y).toDouble()
            )
        )
            .toFloat()
        canvas.rotate(degrees, pagePoint.endPoint1.x, pagePoint.endPoint1.y)
        gradient.draw(canvas)
    }

    /**
     * 颜色梯度调整用作背面渐变效果
     */
    val gradientColorsA3 = intArrayOf(
        PageShadowConfig.colorC,
        PageShadowConfig.colorA
    )
    val gradientDrawableA3_Top =
        GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, gradientColorsA3).also {
            it.gradientType = GradientDrawable.LINEAR_GRADIENT
        }
    val gradientDrawableA3_Bom =
        GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, gradientColorsA3).also {
            it.gradientType = GradientDrawable.LINEAR_GRADIENT
        }
    val mPathA3: Path = Path()

    /**
     * 颜色梯度调整用作背面渐变效果
     */
    val gradientColorsA2 = intArrayOf(
        PageShadowConfig.colorA,
        PageShadowConfig.colorC
    )
    val gradientDrawableA2_Top =
        GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, gradientColorsA2).also {
            it.gradientType = GradientDrawable.LINEAR_GRADIENT
        }
    val gradientDrawableA2_Bom =
        GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, gradientColorsA2).also {
            it.gradientType = GradientDrawable.LINEAR_GRADIENT
        }

    val mPathA2: Path = Path()

    /**
     * 颜色梯度
     */
    val gradientColorsA1 = intArrayOf(PageShadowConfig.colorC, PageShadowConfig.colorB, PageShadowConfig.colorA)
    val gradientDrawableA1: GradientDrawable = GradientDrawable(
        GradientDrawable.Orientation.LEFT_RIGHT, gradientColorsA1
    ).also {
        it.gradientType = GradientDrawable.LINEAR_GRADIENT
    }


    /**
     * 求直线 AB 与直线 CD 交点 E 的坐标
     * @param lineOneStart PointF A
     * @param lineOneEnd PointF B
     * @param lineTwoStart PointF C
     * @param lineTwoEnd PointF D
     * @return PointF[x1,y1]
     */
    private fun getIntersectionPoint(
        lineOneStart: PointF, lineOneEnd: PointF,
        lineTwoStart: PointF, lineTwoEnd: PointF
    ): PointF {

        val x1 = lineOneStart.x
        val y1 = lineOneStart.y
        val x2 = lineOneEnd.x
        val y2 = lineOneEnd.y

        val x3 = lineTwoStart.x
        val y3 = lineTwoStart.y
        val x4 = lineTwoEnd.x
        val y4 = lineTwoEnd.y
        //分子分母
        val px = ((x1 - x2) * (x3 * y4 - x4 * y3) - (x3 - x4) * (x1 * y2 - x2 * y1))
        val py = ((y1 - y2) * (x3 * y4 - x4 * y3) - (x1 * y2 - x2 * y1) * (y3 - y4))
        val point =
            ((x3 - x4) * (y1 - y2) - (x1 - x2) * (y3 - y4))
        return PointF(px / point, py / point)

    }


    /**
     * 获取拖拽点对应的多边形路径(从右下)
     *
     * @param viewW
     * @param viewH
     * @param pagePoint
     * @return
     */
    private fun getPathAFromLowerRight(
        viewW: Float, viewH: Float,
        pagePoint: PagePoints
    ): Path {
        // The outline runs along the fold from endPoint1 to endPoint2 through the touch point,
        // then around the top-right, top-left and bottom-left view corners, enclosing the part of
        // the page that has not lifted.
        pathA.reset()
        pathA.moveTo(pagePoint.endPoint1.x, pagePoint.endPoint1.y)
        pathA.quadTo(
            pagePoint.control1.x,
            pagePoint.control1.y,
            pagePoint.intersection1.x,
            pagePoint.intersection1.y
        )//拖拽点
        pathA.lineTo(pagePoint.touchPoint.x, pagePoint.touchPoint.y)
        pathA.lineTo(pagePoint.intersection2.x, pagePoint.intersection2.y)
        pathA.quadTo(
            pagePoint.control2.x,
            pagePoint.control2.y,
            pagePoint.endPoint2.x,
            pagePoint.endPoint2.y
        )
        // For a bottom-right corner the outline returns through the other three view corners.
        pathA.lineTo(viewW, 0f)
        pathA.lineTo(0f, 0f)
        pathA.lineTo(0f, viewH)
        pathA.lineTo(pagePoint.endPoint1.x, pagePoint.endPoint1.y)
        return pathA
    }


    /**
     * 获取拖拽点对应的多边形路径(从右上)
     *
     * @param viewW     屏幕宽度(切割左下需要屏幕宽度)
     * @param viewH     屏幕高度(切割左下需要屏幕高度)
     * @param pagePoint PagePoints
     * @return
     */
    private fun getPathAFromTopRight(
        viewW: Float, viewH: Float,
        pagePoint: PagePoints
    ): Path {
        // Shares pathA with getPathAFromLowerRight, so only one of the two results is valid at a
        // time.
        val mPath0 = pathA
        mPath0.reset()
        mPath0.moveTo(pagePoint.endPoint1.x, pagePoint.endPoint1.y)
        mPath0.quadTo(
            pagePoint.control1.x,
            pagePoint.control1.y,
            pagePoint.intersection1.x,
            pagePoint.intersection1.y
        )
        mPath0.lineTo(pagePoint.touchPoint.x, pagePoint.touchPoint.y)
        mPath0.lineTo(pagePoint.intersection2.x, pagePoint.intersection2.y)
        mPath0.quadTo(
            pagePoint.control2.x,
            pagePoint.control2.y,
            pagePoint.endPoint2.x,
            pagePoint.endPoint2.y
        )
        // For a top-right corner the outline returns through the bottom-right, bottom-left and
        // top-left view corners.
        mPath0.lineTo(viewW, viewH)
        mPath0.lineTo(0f, viewH)
        mPath0.lineTo(0f, 0f)
        mPath0.close()
        return mPath0
    }


    /**
     * 获取C多边形路径
     *
     * @param pagePoint PagePoints
     * @return
     */
    private fun getPathC(pagePoint: PagePoints): Path {
        // A pentagon from the two curve midpoints through both intersections and the touch point.
        pathC.reset()
        pathC.moveTo(pagePoint.midPoint3.x, pagePoint.midPoint3.y)
        pathC.lineTo(pagePoint.midPoint2.x, pagePoint.midPoint2.y)
        pathC.lineTo(pagePoint.intersection1.x, pagePoint.intersection1.y)
        pathC.lineTo(pagePoint.touchPoint.x, pagePoint.touchPoint.y)
        pathC.lineTo(pagePoint.intersection2.x, pagePoint.intersection2.y)
        pathC.close()
        return pathC
    }

    /**
     * Rows go top to bottom and columns left to right, matching the vertex order drawBitmapMesh
     * reads; a null bitmap leaves both lists empty.
     */
    private fun initializesTheOriginalArray(bitmap: Bitmap?) {
        originals.clear()
        results.clear()
        if (bitmap != null) {
            for (i in 0..meshH) {
                // The product is taken in Int before dividing, so positions truncate: a 1605 px
                // height gives row 1 at 160, not 160.5.
                val value = (bitmap.height * i / meshH).toFloat()
                for (index in 0..meshW) {
                    val value1 = (bitmap.width * index / meshW).toFloat()
                    originals.add(PointF(value1, value))
                    results.add(PointF(value1, value))
                }
            }
        }
    }

    /**
     * 获取光源渐变矩阵
     * @param pagePoint PagePoints
     * @return Matrix
     */
    private fun loadMatrixRote(pagePoint: PagePoints): Matrix {
        // control1 to control2 runs along the fold line (control2.x is the corner's x), so (k2,
        // k3) is its unit direction.
        val k1 = hypot(
            (pagePoint.cornerPoint.x - pagePoint.control1.x).toDouble(),
            (pagePoint.control2.y - pagePoint.cornerPoint.y).toDouble()
        ).toFloat()
        val k2 = (pagePoint.cornerPoint.x - pagePoint.control1.x) / k1
        val k3 = (pagePoint.control2.y - pagePoint.cornerPoint.y) / k1

        // This is the reflection across a line through the origin with direction (k2, k3):
        // [[2k2²-1, 2k2k3], [2k2k3, 1-2k2²]].
        mMatrixArray[0] = -(1 - 2 * k2 * k2)

        mMatrixArray[1] = 2 * k2 * k3
        mMatrixArray[3] = mMatrixArray[1]
        mMatrixArray[4] = 1 - 2 * k2 * k2

        mMatrix.reset()
        mMatrix.setValues(mMatrixArray)
        // Shifting to control1 and back makes the reflection act across the actual fold line.
        // Example: control1 (750,1600), control2 (1000,1100) give -0.6, -0.8, -0.8, 0.6, and the
        // corner (1000,1600) maps to the touch point (600,1400).
        mMatrix.preTranslate(-pagePoint.control1.x, -pagePoint.control1.y)
        mMatrix.postTranslate(pagePoint.control1.x, pagePoint.control1.y)
        return mMatrix
    }


    /**
     * A page without a bitmap draws nothing; a page that is not curling is drawn flat at the
     * origin.
     */
    override fun drawCur(canvas: Canvas, readerBitmap: ReaderBitmap) {
        val bitmap = readerBitmap.bitmap ?: return
        if (readerBitmap.curling) {
            drBitmap(readerBitmap, bitmap, canvas)
        } else {
            canvas.drawBitmap(bitmap, 0f, 0f, null)
        }
    }

    /**
     * The same logic as drawCur, applied to the next page's ReaderBitmap.
     */
    override fun drawNex(canvas: Canvas, readerBitmap: ReaderBitmap) {
        val bitmap = readerBitmap.bitmap ?: return
        if (readerBitmap.curling) {
            drBitmap(readerBitmap, bitmap, canvas)
        } else {
            canvas.drawBitmap(bitmap, 0f, 0f, null)
        }
    }

    /**
     * When not curling, the previous page is drawn one full width to the left, outside the visible
     * view.
     */
    override fun drawPre(canvas: Canvas, readerBitmap: ReaderBitmap) {
        val bitmap = readerBitmap.bitmap ?: return
        if (readerBitmap.curling) {
            drBitmap(readerBitmap, bitmap, canvas)
        } else {
            // Example: a 1000 px page is drawn from x -1000 to 0.
            canvas.drawBitmap(bitmap, -readerBitmap.width.toFloat(), 0f, null)
        }
    }

    /**
     * Seeds all three pages with the bottom-right corner; a touch point one pixel inside it makes
     * calcPointsXY give a tiny fold (control1.x = width - 1, endPoint1.x = width - 1.5).
     */
    override fun initView(readerViewBook: ReaderViewBookBook) {
        readerViewBook.loadReaderBitmapNex().apply {
            pagePoints.cornerPoint.x = readerViewBook.width.toFloat() //right
            pagePoints.cornerPoint.y = readerViewBook.height.toFloat() //bottom
            pagePoints.touchPoint.x = (pagePoints.cornerPoint.x - 1)
            pagePoints.touchPoint.y = (pagePoints.cornerPoint.y - 1)
            calcPointsXY(pagePoints)
        }

        //设置当前页参数值
        readerViewBook.loadReaderBitmapCur().apply {
            pagePoints.cornerPoint.x = readerViewBook.width.toFloat() //right
            pagePoints.cornerPoint.y = readerViewBook.height.toFloat() //bottom
            pagePoints.touchPoint.x = (pagePoints.cornerPoint.x - 1)
            pagePoints.touchPoint.y = (pagePoints.cornerPoint.y - 1)
            calcPointsXY(pagePoints)
            // Only the current page's bitmap sizes the mesh grid that drawLean uses for every
            // page.
            initializesTheOriginalArray(bitmap)
        }
        readerViewBook.loadReaderBitmapPre().apply {
            pagePoints.cornerPoint.x = readerViewBook.width.toFloat() //right
            pagePoints.cornerPoint.y = readerViewBook.height.toFloat() //bottom
            // A touch point a full width left of the view puts the previous page's fold near x =
            // 0, so that page starts turned fully over.
            pagePoints.touchPoint.x = -readerViewBook.width.toFloat()
            pagePoints.touchPoint.y = (pagePoints.cornerPoint.y - 1)
            calcPointsXY(pagePoints)
        }
    }

    /**
     * 自动加载一个动作
     * @param chang Boolean 是否换成下一页
     * @return ValueAnimator
     */
    fun loadAnimation(
        readerView: ReaderView,
        readerTouchData: ReaderTouchData,
        endXs: Float,
        chang: Boolean
    ): ValueAnimator? {
        // endXs is not read; the end point depends only on chang, the direction and
        // mTouchLocation.
        val readerBitmap = readerTouchData.readerBitmap ?: return null
        val pagePoint = readerBitmap.pagePoints
        // Next plus chang, or previous without chang, flies the touch point to 80% of the width
        // left of the view; the other cases return it one pixel inside the corner.
        var endPointF: PointF = if (chang) {
            val x = if (readerTouchData.isNext()) {
                -readerView.width.toFloat() * 0.8f
            } else {
                pagePoint.cornerPoint.x - 1
            }

            // A top corner has y 0, so its end y is 1; other corners end one pixel above the
            // bottom.
            val y = if (mTouchLocation == TouchLocation.TOP) {
                pagePoint.cornerPoint.y + 1
            } else {
                pagePoint.cornerPoint.y - 1
            }
            PointF(x, y)
        } else {
            val x = if (readerTouchData.isNext()) {
                pagePoint.cornerPoint.x - 1
            } else {
                -readerView.width.toFloat() * 0.8f
            }
            val y = if (mTouchLocation == TouchLocation.TOP) {
                pagePoint.cornerPoint.y + 1
            } else {
                pagePoint.cornerPoint.y - 1
            }
            PointF(x, y)
        }
        // Starts from the live touchPoint; PointFEvaluator built without a reuse point returns a
        // new PointF for each frame.
        return ValueAnimator.ofObject(PointFEvaluator(), pagePoint.touchPoint, endPointF).also {
            // 动画刷新-更新动画的路径
            it.addUpdateListener(AnimationUpdateListener(readerBitmap, this, readerView, 1))
            // Accelerating over 400 ms, so the page speeds up as it settles.
            it.interpolator = AccelerateInterpolator()
            it.duration = 400L
        }

    }

    /**
     * Only the down point is recorded here; the corner is chosen on the first move.
     */
    override fun onTouchDown(readerTouchData: ReaderTouchData, reader: ReaderView) {
        val event = readerTouchData.event ?: return
        whetherToDetermineTheDirection = false
        downStartX = event.x
        downStartY = event.y
    }

    override fun onTouchMove(readerTouchData: ReaderTouchData, reader: ReaderView) {
        val readerBitmap = readerTouchData.readerBitmap
        if (readerBitmap?.bitmap == null) return
        val event = readerTouchData.event ?: return
        // Next-page drags choose the corner by down Y: top 30% uses the top corner, bottom 30% the
        // bottom corner, and the middle a horizontal centre drag. Previous-page drags are always
        // centre drags.
        if (!whetherToDetermineTheDirection) {
            // 按下位置决定拖动的翻页角
            if (readerTouchData.isNext()) {
                if (downStartY < reader.height * 0.3) {
                    readerTouchData.readerBitmap?.pagePoints?.cornerPoint?.y = 0f
                    mTouchLocation = TouchLocation.TOP
                } else if (downStartY > reader.height * 0.7) {
                    readerTouchData.readerBitmap?.pagePoints?.cornerPoint?.y = reader.height.toFloat()
                    mTouchLocation = TouchLocation.BOTTOM
                } else {
                    readerTouchData.readerBitmap?.pagePoints?.cornerPoint?.y = reader.height.toFloat()
                    mTouchLocation = TouchLocation.CENTER
                }
            } else {
                readerTouchData.readerBitmap?.pagePoints?.cornerPoint?.y = reader.height.toFloat()
                mTouchLocation = TouchLocation.CENTER
            }
            whetherToDetermineTheDirection = true
        }
        val x = event.x
        // Y is clamped 20 dp inside the top and bottom edges.
        val y = max(
            DensityUtils.dpToPx(20f),
            min(event.y, reader.height - DensityUtils.dpToPx(20f))
        )
        when (mTouchLocation) {
            TouchLocation.TOP, TouchLocation.BOTTOM -> {
                touchTestA.x = x
                touchTestA.y = y
                readerTouchData.readerBitmap!!.pagePoints.touchPoint.x = x
                readerTouchData.readerBitmap!!.pagePoints.touchPoint.y = y
                calcPointsXY(readerTouchData.readerBitmap!!.pagePoints)
                // If the fold base would pass left of x = 0, the touch point is pulled toward the
                // corner and all points are computed again.
                if (calcPointsC(touchTestA, readerTouchData.readerBitmap!!.pagePoints) < 0f) {
                    calcPointAByTouchPoint(
                        reader.width.toFloat(),
                        reader.height.toFloat(),
                        readerTouchData.readerBitmap!!.pagePoints
                    )
                    calcPointsXY(readerTouchData.readerBitmap!!.pagePoints)
                }
            }
            // The touch Y is pinned one pixel above a bottom corner, so the fold line is nearly
            // vertical near the midpoint of the touch X and the width.
            TouchLocation.CENTER -> {
                readerTouchData.readerBitmap!!.pagePoints.touchPoint.x = x
                // Example: width 1000, touch x 400 gives midPoint1.x 700 and control1.x about
                // 699.999, while control2.y lies far above the view.
                readerTouchData.readerBitmap!!.pagePoints.touchPoint.y =
                    readerTouchData.readerBitmap!!.height - 1f
                readerTouchData.readerBitmap!!.pagePoints.cornerPoint.x =
                    readerTouchData.readerBitmap!!.width.toFloat()
                readerTouchData.readerBitmap!!.pagePoints.cornerPoint.y =
                    readerTouchData.readerBitmap!!.height.toFloat()
                calcPointsXY(readerTouchData.readerBitmap!!.pagePoints)
            }
            else -> {}
        }
    }

    override fun onTouchUpAndCan(
        readerTouchData: ReaderTouchData,
        reader: ReaderView,
        call: (ValueAnimator?) -> Unit
    ): Boolean {
        // A click with direction 0 goes to the previous-page path, and a click on the next side to
        // the next-page path; both always animate a full turn.
        if (readerTouchData.isClick && readerTouchData.direction == 0) {
            return onTouchUpAndCanPre(readerTouchData, reader, call)
        }
        if (readerTouchData.isClick && readerTouchData.isNext()) {
            return onTouchUpAndCanNex(readerTouchData, reader, call)
        }
        if (readerTouchData.isCancel) {
            return false
        }
        val readerBitmap = readerTouchData.readerBitmap ?: return false
        val pagePoint = readerBitmap.pagePoints
        // A drag turns the page when released past 70% of the width from the right for next, or
        // 30% for previous; with a 1000 px view a next drag released at x 650 turns it.
        val chang = if (readerTouchData.isNext()) {
            pagePoint.touchPoint.x <= reader.width * 0.7f
        } else {
            pagePoint.touchPoint.x > reader.width * 0.3f
        }
        call(loadAnimation(reader, readerTouchData, 0f, chang))
        return chang
    }

    /**
     * Resets the fold to one pixel inside the bottom-right corner so a click animates a full
     * centre turn.
     */
    fun onTouchUpAndCanNex(
        readerTouchData: ReaderTouchData,
        reader: ReaderView,
        call: (ValueAnimator?) -> Unit
    ): Boolean {
        if (readerTouchData.isCancel) {
            return false
        }
        mTouchLocation = TouchLocation.CENTER
        val readerBitmap = readerTouchData.readerBitmap ?: return false
        val pagePoint = readerBitmap.pagePoints
        pagePoint.cornerPoint.x = readerBitmap.width.toFloat()
        pagePoint.cornerPoint.y = readerBitmap.height.toFloat()
        // Without this reset the animation would start from whatever touch point an earlier drag
        // left behind.
        pagePoint.touchPoint.x = readerBitmap.width - 1f
        pagePoint.touchPoint.y = readerBitmap.height - 1f
        calcPointsXY(pagePoint)
        call(loadAnimation(reader, readerTouchData, 0f, true))
        return true
    }

    /**
     * Starts a previous-page click from a fully turned-over state and animates with chang true.
     */
    fun onTouchUpAndCanPre(
        readerTouchData: ReaderTouchData,
        reader: ReaderView,
        call: (ValueAnimator?) -> Unit
    ): Boolean {
        if (readerTouchData.isCancel) {
            return false
        }
        mTouchLocation = TouchLocation.CENTER
        val readerBitmap = readerTouchData.readerBitmap ?: return false
        val pagePoint = readerBitmap.pagePoints
        pagePoint.cornerPoint.x = readerBitmap.width.toFloat()
        pagePoint.cornerPoint.y = readerBitmap.height.toFloat()
        // One pixel beyond the full width to the left, so at the first frame the page is wholly
        // turned over.
        pagePoint.touchPoint.x = -readerBitmap.width.toFloat() - 1f
        pagePoint.touchPoint.y = readerBitmap.height - 1f
        calcPointsXY(pagePoint)
        call(loadAnimation(reader, readerTouchData, 0f, true))
        return true
    }

    /**
     * Callable from Java as a static method without an instance.
     */
    companion object {
        /** 翻页动画的一帧：触摸点移到动画值，重算其余各点并重画 */
        @JvmStatic
        fun applyAnimatedPoint(page: ReaderBitmap, animation: PagingAnimation2, view: ReaderView, animator: ValueAnimator) {
            // The animator's PointF object becomes the touch point, and calcPointsXY then rebuilds
            // every derived point for this frame.
            page.pagePoints.touchPoint = animator.animatedValue as PointF
            animation.calcPointsXY(page.pagePoints)
            // postInvalidate schedules the redraw, where drawCur, drawNex or drawPre read the new
            // points.
            view.postInvalidate()
        }
    }
}
