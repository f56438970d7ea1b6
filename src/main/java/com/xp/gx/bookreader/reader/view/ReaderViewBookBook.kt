/*
 * Shows a book page by keeping three page bitmaps (previous, current, next) and drawing them
 * through the page-turn animation held by ReaderManager. initView must run first: it builds the
 * bitmaps after layout and loads the book into ReaderDataModel, and the model later calls
 * dataReady to paint page content into all three. Touches are handled twice per event, once as a
 * tap (side zones turn the page, the middle reports a click) and once as a drag that picks a
 * bitmap and feeds offsets to the animation. On release, endNextAnimation starts the animator, and
 * a coroutine later rotates the slots with changPage. isRunning and mValueAnimator together block
 * new input while a turn is under way.
 */
package com.xp.gx.bookreader.reader.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

import androidx.annotation.Keep

import theme.BackgroundConstants

import com.xp.gx.bookreader.reader.data.ReaderBitmap
import com.xp.gx.bookreader.reader.data.ReaderTouchData

import com.xp.gx.bookreader.cache.dao.enpty.RoomBookDataBook
import com.xp.gx.bookreader.reader.ReaderManager
import com.xp.gx.bookreader.reader.model.ReaderDataModel
import com.xp.gx.bookreader.reader.utils.ReaderClickEvent
import com.xp.gx.bookreader.reader.utils.ReaderTouchEvent
import com.xp.gx.bookreader.reader.utils.ReaderUtils

import kotlin.jvm.internal.f_2
import kotlin.jvm.internal.l_2
import kotlin.math.abs

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

@Keep
class ReaderViewBookBook : View, ReaderView {

    /**
     * Called once after every slot rotation in changPage, before the rotated slots are repainted
     * by dataReady.
     */
    var readerPageTurningAction: (() -> Unit)? = null

    /**
     * Only read inside initView's posted block, where it is copied into the model's
     * sectionChangeListener, so it must be assigned before that block runs.
     */
    var readerSwitchChapterCallback: ((String, Long) -> Unit)? = null
    /**
     * Receives true while the model has no data or none of the three slots holds a bitmap, and
     * false once any slot is drawn; it fires on every onDraw.
     */
    var callbackLoading: ((isLoading: Boolean) -> Unit)? = null

    private var draw = false

    /**
     * Slot roles, not fixed pages: changPage swaps these references, so each ReaderBitmap object
     * moves between the previous, current and next roles. The previous slot is parked one view
     * width to the left.
     */
    private var readerBitmapPre: ReaderBitmap = ReaderBitmap()
    private var readerBitmapCur: ReaderBitmap = ReaderBitmap()
    private var readerBitmapNext: ReaderBitmap = ReaderBitmap()

    /**
     * Set from the callback passed to the animation's onTouchUpAndCan; animationIsRunning asks it
     * whether a turn is still animating.
     */
    private var mValueAnimator: ValueAnimator? = null
    /**
     * Drag tracker; the field next to it only detects taps, and both are fed the same events.
     */
    private val mReaderTouchEvent = ReaderTouchEvent()
    private val mReaderTouchEventClick = ReaderClickEvent()
    private var readerDataModel: ReaderDataModel = ReaderDataModel()

    /**
     * Runs the delayed slot rotation; it is cancelled on detach and recreated on attach.
     */
    private var mMainScope = MainScope()

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )

    /**
     * Set true by endNextAnimation and cleared in a finally block about 500 ms later, so it covers
     * the gap between the animator ending and the slots being rotated.
     */
    @Volatile
    var isRunning = false
    /**
     * Copied into the model's errorCallback in initView, so it must be set before the posted block
     * runs.
     */
    var callErrorStats: (() -> Unit)? = null

    /**
     * 动画是否在执行
     */
    override fun animationIsRunning(): Boolean {
        // isRunning is checked first because the animator may already have finished while the slot
        // rotation is still pending.
        if (isRunning) {
            return true
        }
        mValueAnimator?.let {
            return it.isRunning
        } ?: kotlin.run {
            return false
        }
    }

    /**
     * Rotates the three slot references. With pre=A, cur=B, next=C: direction true (back) gives
     * pre=C, cur=A, next=B; false (forward) gives pre=B, cur=C, next=A. The recycled object gets
     * its resting offset, the animation is re-initialised because its slot objects changed, and
     * the model moves its page before dataReady repaints all three.
     */
    fun changPage(direction: Boolean) {
        if (direction) {
            val o = readerBitmapNext
            readerBitmapNext = readerBitmapCur
            readerBitmapCur = readerBitmapPre
            o.offsetX = -width.toFloat()
            readerBitmapPre = o
            ReaderManager.animation.initView(this)
            readerDataModel.changeCurPagePre()
        } else {
            val o = readerBitmapPre
            readerBitmapPre = readerBitmapCur
            readerBitmapCur = readerBitmapNext
            // The next slot rests unshifted beneath the current page, unlike the previous slot,
            // which rests at -width.
            o.offsetX = 0f
            readerBitmapNext = o
            ReaderManager.animation.initView(this)
            readerDataModel.changeCurPageNext()
        }

        // Clears the animating flags left over from the drag or tap, so none of them carry over to
        // the new roles.
        readerBitmapPre.animating = false
        readerBitmapCur.animating = false
        readerBitmapNext.animating = false

        readerPageTurningAction?.invoke()
        dataReady()
    }

    /**
     * Points the book at section id with character progress 0. If updateCurBook yields null,
     * nothing is redrawn. Otherwise all three slots are repainted with l_2.R() before the model
     * reloads, using the current slot.
     */
    fun changeChapter(id: Long) {
        val book = ReaderManager.updateCurBook {
            it?.curSectionId = id
            it?.curSectionCharProgress = 0
            it
        }
        book ?: return
        ReaderUtils.drawPage(readerBitmapPre, l_2.R())
        ReaderUtils.drawPage(readerBitmapCur, l_2.R())
        ReaderUtils.drawPage(readerBitmapNext, l_2.R())
        readerDataModel.initData(this, book, readerBitmapCur)
        invalidate()
    }

    /**
     * Paints each slot from the model's page, or with l_2.R() when that page is null, then uses
     * postInvalidate, which may be called from a non-UI thread.
     */
    override fun dataReady() {
        Log.d("12345", "dataReady: ")
        val preBookPage = readerDataModel.getPreBookPage()
        val curBookPage = readerDataModel.getCurBookPage()
        val nextBookPage = readerDataModel.getNexBookPage()
        if (preBookPage != null) {
            ReaderUtils.drawPage(readerBitmapPre, preBookPage)
        } else {
            ReaderUtils.drawPage(readerBitmapPre, l_2.R())
        }
        if (curBookPage != null) {
            ReaderUtils.drawPage(readerBitmapCur, curBookPage)
        } else {
            ReaderUtils.drawPage(readerBitmapCur, l_2.R())
        }
        if (nextBookPage != null) {
            ReaderUtils.drawPage(readerBitmapNext, nextBookPage)
        } else {
            ReaderUtils.drawPage(readerBitmapNext, l_2.R())
        }
        postInvalidate()
    }

    /**
     * These accessors return whichever object holds that role right now; a reference kept across
     * changPage will then point to a different role.
     */
    override fun loadReaderBitmapCur(): ReaderBitmap {
        return readerBitmapCur
    }

    fun loadReaderBitmapNex(): ReaderBitmap {
        return readerBitmapNext
    }

    fun loadReaderBitmapPre(): ReaderBitmap {
        return readerBitmapPre
    }


    /**
     * Work is posted so it runs after layout, when width, height and padding are known.
     * errorCallback is set before initData and sectionChangeListener after it. The animation is
     * initialised last, so it sees the newly created slots.
     */
    fun initView(roomBookDataBook: RoomBookDataBook) {
        post {
            readerBitmapCur = ReaderUtils.createReaderBitmap(
                width,
                height,
                paddingLeft,
                paddingTop,
                paddingRight,
                paddingBottom
            )

            readerBitmapNext = ReaderUtils.createReaderBitmap(
                width,
                height,
                paddingLeft,
                paddingTop,
                paddingRight,
                paddingBottom
            )

            readerBitmapPre = ReaderUtils.createReaderBitmap(
                width,
                height,
                paddingLeft,
                paddingTop,
                paddingRight,
                paddingBottom
            )

            // The previous page starts one full width off-screen to the left, matching the offset
            // changPage gives it.
            readerBitmapPre.offsetX = -width * 1.0f

            readerDataModel.errorCallback = callErrorStats

            readerDataModel.initData(this, roomBookDataBook, readerBitmapCur)
            readerDataModel.sectionChangeListener = readerSwitchChapterCallback

            ReaderManager.animation.initView(this)

            postInvalidate()
        }
    }

    override fun onAttachedToWindow() {
        // A fresh scope is made on each attach, because a cancelled scope from an earlier detach
        // cannot launch again; the model's scope is replaced once a detach has cancelled it.
        mMainScope = MainScope()
        if (!readerDataModel.mainScope.isActive) readerDataModel.mainScope = MainScope()
        super.onAttachedToWindow()
    }

    /**
     * Cancelling mMainScope drops a pending changPage; isRunning is still reset because
     * cancellation runs the coroutine's finally block.
     */
    override fun onDetachedFromWindow() {
        readerDataModel.mainScope.cancel()
        mMainScope.cancel()
        super.onDetachedFromWindow()
    }

    /**
     * Paints the background, then next, current and previous in that order, so the previous page
     * (sliding in from the left) covers the current page, which in turn covers the next page.
     * Before the data has loaded, only the background is drawn and loading is reported.
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.drawColor(BackgroundConstants.backgroundColor)
        if (canvas != null) {
            if (!readerDataModel.isDataLoaded) {
                //显示等待
                callbackLoading?.invoke(true)
                return
            }

            // Tracks whether at least one slot was drawn in this frame.
            draw = false

            if (readerBitmapNext.bitmap != null) {
                canvas.save()
                ReaderManager.animation.drawNex(canvas, readerBitmapNext)
                canvas.restore()
                draw = true
            }

            if (readerBitmapCur.bitmap != null) {
                canvas.save()
                ReaderManager.animation.drawCur(canvas, readerBitmapCur)
                canvas.restore()
                draw = true
            }

            if (readerBitmapPre.bitmap != null) {
                canvas.save()
                ReaderManager.animation.drawPre(canvas, readerBitmapPre)
                canvas.restore()
                draw = true
            }

            callbackLoading?.invoke(!draw)
        }
    }

    /**
     * 开始结束动画
     */
    override fun endNextAnimation(readerTouchData: ReaderTouchData) {
        // Does nothing when the touch has no bitmap or was marked noData by handSlideNex or
        // handSlidePre.
        val bitmap = readerTouchData.bitmap
        if (bitmap == null) {
            Log.d("12345", "endNextAnimationNew: 当前对象没有bitmap 不滑动")
            return
        }

        if (readerTouchData.noData) {
            Log.d("12345", "endNextAnimation: 当前滑动事件设置为没有数据，不滑动")
            return
        }

        if (!bitmap.animating) {
            bitmap.animating = true
        }

        // Set before the animator starts, so input arriving during the hand-off is already
        // blocked.
        isRunning = true
        // The returned flag tells whether the turn should be committed; the lambda receives the
        // animator, which is stored so animationIsRunning can query it.
        val onTouchUpAndCan = ReaderManager.animation.onTouchUpAndCan(readerTouchData, this) {
            mValueAnimator = it
            mValueAnimator?.start()
        }
        // 方向 0 表示翻到上一页
        val direction = readerTouchData.direction == 0
        // After a fixed 400 ms the slots are rotated, but only if the turn was committed; the
        // extra 100 ms keeps isRunning true a little longer. Direction 0 maps to true, which is
        // the backward rotation in changPage.
        mMainScope.launch {
            try {
                delay(400)
                if (onTouchUpAndCan) {
                    changPage(direction)
                }
                delay(100)
            } finally {
                isRunning = false
            }
        }
    }

    /**
     * 判断手指移动的偏移量是否可以滑动
     */

    fun handSlideNex(readerTouchData: ReaderTouchData?): Boolean {
        // True means the caller must stop. When the current slot is ready, it returns false only
        // if the current section is data-empty and isEmptyPre() holds; otherwise it sets noData
        // and returns true. When the current slot is not ready, it returns false.
        if (readerBitmapCur.ready) {
            val curSection = readerDataModel.curSection
            if (curSection.dataEmpty && curSection.isEmptyPre()) {
                return false
            }
            Log.d("12345", "moveOfferX: 当前和下一个没有填充，不滑动")
            readerTouchData?.noData = true
            return true
        }
        return false
    }

    /**
     * Mirror of handSlideNex, but it checks isEmptyNex() instead of isEmptyPre().
     */
    fun handSlidePre(readerTouchData: ReaderTouchData?): Boolean {
        if (readerBitmapCur.ready) {
            val curSection = readerDataModel.curSection
            if (curSection.dataEmpty && curSection.isEmptyNex()) {
                return false
            }
            Log.d("12345", "moveOfferX: 当前和上一个没有填充，不滑动")
            readerTouchData?.noData = true
            return true
        }
        return false
    }

    /**
     * Binds a bitmap only on the first move after a down, while touchData.bitmap is still null. A
     * forward drag moves the current slot and a backward drag moves the previous slot; both are
     * flagged as animating. Later moves keep the bitmap chosen here.
     */
    override fun moveOfferX(readerTouchData: ReaderTouchData) {
        if (readerTouchData.bitmap == null) {
            //bitmap为null判断滑动页面是不是有效页面
            if (readerTouchData.isNext()) {
                if (handSlideNex(readerTouchData)) {
                    return
                }
                readerTouchData.noData = false
                readerTouchData.bitmap = readerBitmapCur
                readerBitmapCur.animating = true
            } else {
                if (handSlidePre(readerTouchData)) {
                    return
                }
                readerTouchData.noData = false
                readerTouchData.bitmap = readerBitmapPre
                readerBitmapPre.animating = true
            }
        }
    }

    /**
     * Always consumes the event. Until the data has loaded it does nothing else; afterwards every
     * event goes first to the tap detector and then to the drag tracker.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {

        if (!readerDataModel.isDataLoaded) {
            return true
        }

        fun clickCenter() {
            ReaderManager.clickListener?.onClick(this@ReaderViewBookBook)
        }

        // A tap builds its own touch data instead of sharing the drag tracker's, with the same
        // bitmap and direction that a backward drag would use.
        fun clickPrev() {
            f_2.a1("点击上一页要执行")
            if (animationIsRunning()) {
                f_2.a1("动画在执行 不切换上一页")
                return
            }
            val touchData = ReaderTouchData()
            touchData.bitmap = readerBitmapPre
            touchData.direction = 0
            touchData.fromClick = true
            if (handSlidePre(touchData)) {
                return
            }
            endNextAnimation(touchData)
        }

        // The forward tap uses the current slot and direction 1, mirroring a forward drag.
        fun clickNext() {
            f_2.a1("点击下一个要执行")
            if (animationIsRunning()) {
                f_2.a1("动画在执行 不切换上一页")
                return
            }
            val touchData = ReaderTouchData()
            touchData.bitmap = readerBitmapCur
            touchData.direction = 1
            touchData.fromClick = true
            if (handSlideNex(touchData)) {
                return
            }
            endNextAnimation(touchData)
        }

        event?.let {
            with(mReaderTouchEventClick) {
                if (it.action == MotionEvent.ACTION_DOWN) {
                    pressed = true
                    downX = it.x
                    downY = it.y
                    moved = false
                }
                if (it.action == MotionEvent.ACTION_MOVE) {
                    if (!pressed) {
                        return@with
                    }
                    val offsetXf = it.x - downX
                    val offsetYf = it.y - downY
                    val tScaledTouchSlop =
                        ViewConfiguration.get(context).scaledTouchSlop
                    // Movement within the system touch slop does not cancel a tap.
                    if (abs(offsetXf) < tScaledTouchSlop.toFloat()
                        && abs(offsetYf) < tScaledTouchSlop.toFloat()
                    ) {
                        return@with
                    }
                    moved = true
                }
                if (it.action == MotionEvent.ACTION_UP) {
                    if (!pressed) {
                        return@with
                    }
                    pressed = false
                    if (!moved) {
                        // Zones by down position: at width 1080, x<324 goes back, x>756 goes
                        // forward, and anything else counts as a centre click.
                        if (downX < width * 0.3f) {
                            clickPrev()
                        } else if (downX > width * 0.7f) {
                            clickNext()
                        } else {
                            clickCenter()
                        }
                    }
                }
                // A cancel only drops the press, so no tap fires.
                if (it.action == MotionEvent.ACTION_CANCEL) {
                    if (pressed) {
                        pressed = false
                    }
                }
            }
        }

        with(mReaderTouchEvent) {
            // Drags are ignored while a turn is running; the tap detector above has already seen
            // this event.
            if (animationIsRunning()) {
                Log.d("12345", "onTouchEvent: 当前动画正在执行，不滑动")
                return@with
            }
            if (event == null) {
                return@with
            }
            touchData.event = event

            if (event.action == MotionEvent.ACTION_DOWN) {
                //开始跟踪本次触摸
                isTracking = true
                touchData.bitmap = null
                touchData.offsetX = 0f
                touchData.direction = -1
                lastX = event.rawX
                startX = event.rawX
                startY = event.rawY
                ReaderManager.animation.onTouchDown(touchData, this@ReaderViewBookBook)
            }
            if (event.action == MotionEvent.ACTION_MOVE) {
                //未在跟踪触摸 直接返回
                if (!isTracking) {
                    return true
                }

                val offsetXf = event.rawX - startX
                val offsetYf = event.rawY - startY
                touchSlop = ViewConfiguration.get(context).scaledTouchSlop.toFloat()

                // This returns from onTouchEvent itself, so small moves skip the direction logic.
                if (abs(offsetXf) < touchSlop && abs(offsetYf) < touchSlop) {
                    return true
                }

                //开始实时记录上一次的坐标
                val cLastX = event.rawX - lastX
                lastX = event.rawX
                //移动的方向没有定义
                if (touchData.direction == -1) {
                    if (offsetXf > 0) {
                        //确定移动的方向是向上一页
                        touchData.direction = 0
                        touchData.offsetX = cLastX
                        moveOfferX(touchData)
                        ReaderManager.animation.onTouchMove(touchData, this@ReaderViewBookBook)
                    } else {
                        //确定移动的方向是向下一页
                        touchData.direction = 1
                        touchData.offsetX = cLastX
                        moveOfferX(touchData)
                        ReaderManager.animation.onTouchMove(touchData, this@ReaderViewBookBook)
                    }
                } else {
                    touchData.offsetX = cLastX
                    moveOfferX(touchData)
                    ReaderManager.animation.onTouchMove(touchData, this@ReaderViewBookBook)
                    invalidate()
                    return true
                }
                invalidate()
            }
            // Only a drag that got a direction triggers the end animation; after a plain tap,
            // isTracking stays true until the next down resets the state.
            if ((event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) && isTracking) {
                if (touchData.direction != -1) {
                    endNextAnimation(touchData)
                    isTracking = false
                }
            }
        }

        return true
    }

    /**
     * Delegates to the model, passing this view so the model can call back into it, for example
     * through dataReady.
     */
    fun refreshReader(){
        readerDataModel.refreshReader(this)
    }

    companion object {
        /**
         * Static-style entry point that simply forwards to initView.
         */
        fun runInitView(view: ReaderViewBookBook, roomBookDataBook: RoomBookDataBook) = view.initView(roomBookDataBook)
    }
}
