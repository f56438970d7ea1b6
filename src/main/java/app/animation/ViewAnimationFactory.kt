/*
 * Builds the property animators for one view from an integer animation type and an
 * AnimationSettings object. The secondary constructor defaults the type to scale and turns off
 * clipping up the view's ancestor chain so a growing view is not cut off. createAnimators reads
 * the settings, may set the view's starting state or a view tag, creates one or two
 * ObjectAnimators, and passes each through applyCommonSettings before returning them. Marquee,
 * shine, stretch and ripple animate custom property names, so the target view needs matching
 * setters (such as setMarqueeValue) for ObjectAnimator to drive them.
 */
package app.animation

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicBaseWidget
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicImageView
import kotlin.jvm.internal.l_2
import app.listeners.ViewTypeIds
import p0.AnimationSettings
import w0.DimensionUtils
import w0.RtlUtils

class ViewAnimationFactory(view: View, settings: AnimationSettings, val animationType: Int) :
    BaseViewAnimator(view, settings) {


    /**
     * The immediate parent only has to be a ViewGroup, but the walk goes up at most two more
     * levels and only while each ancestor is a DynamicBaseWidget; the first non-matching ancestor
     * stops it.
     */
    constructor(view: View, settings: AnimationSettings) : this(view, settings, TYPE_SCALE) {
        (view.parent as ViewGroup?)?.apply {
            clipChildren = false
            clipToPadding = false
            (parent as ViewGroup? as? DynamicBaseWidget)?.apply {
                clipChildren = false
                clipToPadding = false
                (parent as ViewGroup? as? DynamicBaseWidget)?.apply {
                    clipChildren = false
                    clipToPadding = false
                }
            }
        }
    }

    /**
     * Every branch turns seconds into milliseconds as duration * 1000 and drops any fractional
     * millisecond with toInt, so 1.5 gives 1500 ms. Any type code outside the companion constants
     * falls through to the horizontal shake.
     */
    override fun createAnimators(): ArrayList<Animator> {
        var animatorSet: ArrayList<Animator> = ArrayList()
        when (animationType) {
            TYPE_ALPHA -> {//透明度
                // Percentages become fractions, for example 20 and 80 give 0.2 and 0.8.
                val fromAlphaScale: Float = settings.alphaStartPercent.toFloat() / 100
                val toAlphaScale: Float = settings.alphaEndPercent.toFloat() / 100
                var defaultAlpha: Float = fromAlphaScale
                var animateAlpha: Float = toAlphaScale
                // Reverse swaps the endpoints only when offset is zero or negative, so 20/80
                // reversed runs 0.8 to 0.2, while a positive offset keeps 0.2 to 0.8.
                if ("reverse" == settings.direction && settings.offset <= 0) {
                    defaultAlpha = toAlphaScale
                    animateAlpha = fromAlphaScale
                }
                // The starting alpha is applied at once so the view does not show at its old alpha
                // before the animator begins.
                view.alpha = defaultAlpha
                val animator: Animator = ObjectAnimator.ofFloat(view, "alpha", defaultAlpha, animateAlpha)
                    .setDuration((settings.duration * 1000).toInt().toLong())

                animatorSet.apply {
                    add(animator)
                    forEach {
                        applyCommonSettings(it)
                    }
                }
            }

            TYPE_TRANSLATE -> {//平移
                var fromTranslateXDelta = 0f
                var fromTranslateYDelta = 0f
                // The configured dp offsets are converted to pixels; the start values above stay
                // at zero.
                var toTranslateXDelta = DimensionUtils.toPx(l_2.i(), settings.translationXDp)
                var toTranslateYDelta = DimensionUtils.toPx(l_2.i(), settings.translationYDp)
                var defaultTranslateXDelta: Float
                var defaultTranslateYDelta: Float
                var animateTranslateXDelta: Float
                var animateTranslateYDelta: Float
                // Reverse slides from the resting position out to the offset; any other direction
                // places the view at the offset and slides it back to 0.
                if ("reverse" == settings.direction) {
                    defaultTranslateXDelta = fromTranslateXDelta
                    defaultTranslateYDelta = fromTranslateYDelta
                    animateTranslateXDelta = toTranslateXDelta
                    animateTranslateYDelta = toTranslateYDelta
                } else {
                    animateTranslateXDelta = 0f
                    animateTranslateYDelta = 0f
                    defaultTranslateXDelta = toTranslateXDelta
                    defaultTranslateYDelta = toTranslateYDelta
                }
                // In right-to-left layouts only X is mirrored, so a 10 dp offset becomes −10 dp
                // while Y keeps its sign.
                if (RtlUtils.isRtl(view.context)) {
                    defaultTranslateXDelta = -defaultTranslateXDelta
                    animateTranslateXDelta = -animateTranslateXDelta
                }

                // The view is moved to its start offset immediately so the first frame matches the
                // animator's first value.
                view.translationX = defaultTranslateXDelta
                view.translationY = defaultTranslateYDelta
                // 使用属性动画实现平移效果
                val animatorX = ObjectAnimator.ofFloat(view, "translationX", defaultTranslateXDelta, animateTranslateXDelta).setDuration((settings.duration * 1000).toInt().toLong())
                val animatorY = ObjectAnimator.ofFloat(view, "translationY", defaultTranslateYDelta, animateTranslateYDelta).setDuration((settings.duration * 1000).toInt().toLong())
                animatorSet.apply {
                    add(animatorX)
                    add(animatorY)
                    forEach {
                        applyCommonSettings(it)
                    }
                }
            }

            TYPE_ROTATE -> {
                animatorSet.apply {
                    // A full 0 to 360 degree turn; direction is not read here.
                    add(ObjectAnimator.ofFloat(view, "rotation", 0f, 360f).setDuration((settings.duration * 1000).toInt().toLong()))
                    forEach {
                        applyCommonSettings(it)
                    }
                }
            }

            TYPE_SCALE -> {//缩放
                // X takes its target from scaleStart and Y from scaleEnd, each animated from or to
                // a scale of 1.
                val targetScaleX: Float = settings.scaleStart.toFloat()
                val targetScaleY: Float = settings.scaleEnd.toFloat()


                var sX = 1f
                var sY = 1f
                var eX = targetScaleX
                var eY = targetScaleY
                // With scaleStart 1.2, the normal run goes 1 to 1.2 on X; reverse and
                // alternate-reverse go 1.2 to 1.
                if ("reverse" == settings.direction || "alternate-reverse" == settings.direction) {
                    sX = targetScaleX
                    sY = targetScaleY
                    eX = 1f
                    eY = 1f
                }

                // The scale tag is stored on the view under SCALE_TAG before the animators are
                // built.
                view.setTag(ViewTypeIds.SCALE_TAG, settings.scaleTag)

                val animatorX = ObjectAnimator.ofFloat(view, "scaleX", sX, eX).setDuration((settings.duration * 1000).toInt().toLong())
                val animatorY = ObjectAnimator.ofFloat(view, "scaleY", sY, eY).setDuration((settings.duration * 1000).toInt().toLong())
                animatorSet.apply {
                    add(animatorX)
                    add(animatorY)
                    forEach {
                        applyCommonSettings(it)
                    }
                }
            }

            TYPE_ROCK -> {
                animatorSet.apply {
                    // Rotation swings out to rotationDegrees and back twice, so 15 gives 0, 15, 0,
                    // 15, 0.
                    val objectAnimator: ObjectAnimator = ObjectAnimator.ofFloat(
                        view, "rotation", 0f, settings.rotationDegrees, 0f,
                        settings.rotationDegrees, 0f
                    ).setDuration((settings.duration * 1000).toInt().toLong())
                    add(objectAnimator)
                    forEach {
                        applyCommonSettings(it)
                    }
                }

            }

            TYPE_MARQUEE -> {
                // The marquee tag is stored on the view; the animator itself only drives
                // marqueeValue from 0 to 1.
                view.setTag(ViewTypeIds.MARQUEE_TAG, settings.marqueeTag)
                val animator: Animator = ObjectAnimator.ofFloat(view, "marqueeValue", 0f, 1f).setDuration((settings.duration * 1000).toInt().toLong())
                animatorSet = ArrayList<Animator>().apply {
                    add(animator)
                    forEach {
                        applyCommonSettings(it)
                    }
                }
            }

            TYPE_SHINE -> {
                view.setTag(ViewTypeIds.SHINE_TAG, settings.shineTag)
                var shineStart = 0f
                var shineEnd = 1f
                // Right-to-left flips the sweep so shineValue runs from 1 to 0 instead of 0 to 1.
                if (RtlUtils.isRtl(view.context)) {
                    shineStart = 1f - shineStart
                    shineEnd = 1f - shineEnd
                }
                val animator: Animator = ObjectAnimator.ofFloat(view, "shineValue", shineStart, shineEnd).setDuration((settings.duration * 1000).toInt().toLong())
                animatorSet = ArrayList<Animator>().apply {
                    add(animator)
                    forEach {
                        applyCommonSettings(it)
                    }
                }
            }

            TYPE_STRETCH -> {
                // When an ImageView sits inside a DynamicImageView, the animation target becomes
                // that wrapper, and clipping is switched on for it and its parent so the stretch
                // stays inside their bounds.
                if (this.view is ImageView && this.view.parent is DynamicImageView) {
                    // 改为对外层的 DynamicImageView 做拉伸动画
                    view = view.parent as View
                    (view as ViewGroup).clipChildren = true
                    (view.parent as ViewGroup).clipChildren = true
                }
                val animator: Animator = ObjectAnimator.ofFloat(view, "stretchValue", 0f, 1f).setDuration((settings.duration * 1000).toInt().toLong())
                animatorSet = ArrayList<Animator>().apply {
                    add(animator)
                    forEach {
                        applyCommonSettings(it)
                    }
                }
            }

            TYPE_RIPPLE -> {

                // The ripple grows past the view's own bounds, so clipping is turned off on the
                // parent, grandparent and great-grandparent; each of those must be a ViewGroup for
                // the casts to succeed.
                val animator: Animator = ObjectAnimator.ofFloat(view, "rippleValue", 0f, 1f).setDuration((settings.duration * 1000).toInt().toLong())
                // 确保父视图不裁剪子视图的溢出内容
                (view.parent as ViewGroup).clipChildren = false
                // 向上再设置两层祖先视图的 clipChildren 属性
                (view.parent.parent as ViewGroup).clipChildren = false
                (view.parent.parent.parent as ViewGroup).clipChildren = false
                // The ripple tag is stored on the view under RIPPLE_TAG.
                view.setTag(ViewTypeIds.RIPPLE_TAG, settings.rippleTag)

                animatorSet = ArrayList<Animator>().apply {
                    add(animator)
                    forEach {
                        applyCommonSettings(it)
                    }
                }
            }

            else -> {
                animatorSet.apply {
                    // Shakes horizontally through 0, +20 dp, 0, −20 dp and back to 0; direction
                    // and RTL are not read here.
                    var objectAnimator: ObjectAnimator = ObjectAnimator.ofFloat(
                        view, "translationX",
                        0f, DimensionUtils.toPx(l_2.i(), 20f), 0f,  // 向右摇晃
                        -DimensionUtils.toPx(l_2.i(), 20f), 0f
                    ).setDuration((settings.duration * 1000).toInt().toLong())  // 向左摇晃
                    add(objectAnimator)
                    forEach {
                        applyCommonSettings(it)
                    }
                }
            }
        }
        return animatorSet
    }

    /**
     * Type codes passed as animationType; the secondary constructor uses TYPE_SCALE (5).
     */
    private companion object {
        const val TYPE_MARQUEE = 0
        const val TYPE_RIPPLE = 1
        const val TYPE_SHINE = 2
        const val TYPE_ALPHA = 3
        const val TYPE_ROTATE = 4
        const val TYPE_SCALE = 5
        const val TYPE_STRETCH = 6
        const val TYPE_ROCK = 7
        const val TYPE_TRANSLATE = 8
    }
}
