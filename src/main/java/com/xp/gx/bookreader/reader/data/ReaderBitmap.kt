package com.xp.gx.bookreader.reader.data

import android.graphics.Bitmap
import android.graphics.PointF

/**
 * 阅读器一页的位图、尺寸、偏移和翻页卷曲的点
 */
class ReaderBitmap {
    var bitmap: Bitmap? = null
    var width: Int = 0
    var height: Int = 0
    var paddingLeft: Int = 0
    var paddingTop: Int = 0
    var paddingRight: Int = 0
    var paddingBottom: Int = 0
    var offsetX: Float = 0f
    var pagePoints = PagePoints()

    /** 正在翻页动画中 */
    var animating = false
    var isCurling: Boolean
        get() = animating
        set(value) { animating = value }
    val curling: Boolean get() = animating

    /** 当前画的是提示页（加载中、出错或空），不是正文 */
    var isError = false
    val ready: Boolean get() = isError

    val bottom: Float get() = height.toFloat()

    /** 仿真翻页的点：A 触摸点，B 翻起的角，其余由 A 和 B 推出 */
    class PagePoints {
        var pointA = PointF()
        var pointB = PointF()
        var pointC = PointF()
        var pointD = PointF()
        var pointE = PointF()
        var pointF = PointF()
        var pointG = PointF()
        var pointH = PointF()
        var pointI = PointF()
        var pointJ = PointF()
        var pointK = PointF()
        var touchPoint: PointF
            get() = pointA
            set(value) { pointA = value }
        var cornerPoint: PointF
            get() = pointB
            set(value) { pointB = value }
        var control1 = PointF()
        var control2 = PointF()
        var endPoint1 = PointF()
        var endPoint2 = PointF()
        var midPoint1 = PointF()
        var midPoint2 = PointF()
        var midPoint3 = PointF()
        var intersection1 = PointF()
        var intersection2 = PointF()
    }
}
