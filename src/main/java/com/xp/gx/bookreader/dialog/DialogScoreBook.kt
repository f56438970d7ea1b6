/*
 * Shows a full-screen rating dialog for one book: the cover loads through Coil with rounded
 * corners, the title and author label are filled in, and the rating bar starts at 5. onCreate
 * binds the views and attaches the click and rating listeners. show() then stretches the window
 * and waits for the first layout pass before it builds the entry animation. That animation hides
 * the card, jumps it sideways by an offset taken from anchorView's on-screen position, then slides
 * it back while a circular reveal expands it. dismiss() cancels the stored AnimatorSet before
 * closing.
 */
package com.xp.gx.bookreader.dialog

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import base.BaseCoroutineDialog
import coil.Coil
import coil.request.ImageRequest
import com.xp.gx.bookreader.App
import com.xp.gx.bookreader.R
import com.xp.gx.bookreader.cache.dao.enpty.RoomBookDataBook
import com.xp.gx.bookreader.reader.utils.dpToPx
import com.xp.gx.bookreader.view.DelayedClickConLayoutBook
import com.xp.gx.bookreader.view.MyPublishedViewBookBook
import com.xp.gx.bookreader.view.MyRatingBarBook
import kotlin.math.pow
import kotlin.math.sqrt
import coil.transform.RoundedCornersTransformation

/**
 * anchorView's global visible rectangle sets the horizontal and vertical offsets of the entry
 * animation.
 */
class DialogScoreBook(
    private val context: Context,
    val book: RoomBookDataBook,
    val anchorView: DelayedClickConLayoutBook,
    val callback: () -> Unit
) : BaseCoroutineDialog(context, R.style.ScoreDialog) {

    companion object {
        /**
         * A 1 ms duration makes the hide step and the first sideways move behave as near-instant
         * jumps.
         */
        private const val ANIMATION_OVAL_MOVE_DURATION = 1L
        private const val ANIMATION_OVAL_SCALE_DURATION = 250L
        private const val ANIMATION_OVAL_EXPAND_DURATION = 500L

        /**
         * These tags are passed to ScoreDialogClickListener so it can tell taps on the outer
         * layout (1) from taps on the OK button (0).
         */
        private const val ON_ROOT_CLICK_TAG = 1
        private const val ON_OK_CLICK_TAG = 0
        private const val DP2PX_TAG = 4f
        private const val UNDER_LINE_TEXT_TAG = "："
        private const val RATING_DEFAUT_TAG = 5
    }

    lateinit var mRoot: View
    lateinit var mRootRoot: View
    lateinit var mIcon: ImageView
    lateinit var mTvTitle: TextView
    lateinit var mAuthor: TextView
    lateinit var mBtnOk: MyPublishedViewBookBook
    lateinit var mRatingBar: MyRatingBarBook
    lateinit var starText: TextView

    var scoreAnimator: AnimatorSet? = null

    /**
     * Starts at RATING_DEFAUT_TAG, which is 5, and is pushed into the rating bar at the end of
     * onCreate.
     */
    var rating: Float = RATING_DEFAUT_TAG.toFloat()

    /**
     * When true, attaches a root-tagged click listener to the outermost layout. When false,
     * removes it so taps there reach no listener.
     */
    fun setRootClickable(click: Boolean) {
        if (click) {
            mRootRoot.setOnClickListener(ScoreDialogClickListener(this, ON_ROOT_CLICK_TAG))
        } else {
            mRootRoot.setOnClickListener(null)
        }
    }

    /**
     * Cancels the entry animation before the window goes away. Any exception from cancel is
     * printed and swallowed, so super.dismiss still runs.
     */
    override fun dismiss() {
        try {
            scoreAnimator?.cancel()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The lateinit views are bound only after this call, so no method may read them before
        // onCreate has run.
        setContentView(R.layout.dialog_book_book_score)

        mRatingBar = findViewById(R.id.app_dialog_score_ratingbar)
        starText = findViewById(R.id.app_dialog_score_tv_star)
        mBtnOk = findViewById(R.id.app_dialog_score_btnok)
        mIcon = findViewById(R.id.dialog_score_iv_book_icon)
        mTvTitle = findViewById(R.id.dialog_score_tv_title)
        mAuthor = findViewById(R.id.dialog_score_tv_zuozhe)
        mRoot = findViewById(R.id.dialog_score_root_layout)
        mRootRoot = findViewById(R.id.dialog_score_root_root)

        setRootClickable(true)

        mRatingBar.onChangeListener = RatingChangedListener(this)
        mBtnOk.setOnClickListener(ScoreDialogClickListener(this, ON_OK_CLICK_TAG))

        // 4dp converted to pixels becomes the radius for all four corners of the cover image.
        val cornerSize = dpToPx(DP2PX_TAG)

        val icon = book.icon
        val imageLoader = Coil.imageLoader(mIcon.context)
        val requestBuilder = ImageRequest.Builder(mIcon.context)
        requestBuilder.data(icon)
        requestBuilder.target(mIcon)
        // These builder calls take no arguments; only the rounded-corner transformation below
        // carries a value.
        // Each corner gets the same radius, 4dp converted to pixels.
        requestBuilder.transformations(RoundedCornersTransformation(cornerSize, cornerSize, cornerSize, cornerSize))
        imageLoader.enqueue(requestBuilder.build())

        mTvTitle.text = book.bookName
        // For an author "X" the text becomes the author label, then "：", then "X". A null or empty
        // author puts the no-info string after the colon instead.
        val authorText =
            if (book.author.isNullOrEmpty()) App.getAppContext()
                .getString(R.string.novel_author_book) + UNDER_LINE_TEXT_TAG + App.getAppContext()
                .getString(R.string.no_info_book_book)
            else App.getAppContext()
                .getString(R.string.novel_author_book) + UNDER_LINE_TEXT_TAG + book.author
        mAuthor.text = authorText

        mRatingBar.setProgress(rating)
        setCanceledOnTouchOutside(true)
    }

    override fun show() {
        super.show()

        // window!! throws if the dialog has no window. The MATCH_PARENT size makes mRoot lay out
        // across the whole screen before the measurements below are taken.
        val attrs = window!!.attributes
        if (attrs != null) {
            attrs.width = WindowManager.LayoutParams.MATCH_PARENT
            attrs.height = WindowManager.LayoutParams.MATCH_PARENT
            attrs.gravity = Gravity.CENTER
            window!!.attributes = attrs
        }
        window!!.setWindowAnimations(R.style.ScoreDialog)

        // Waits for a layout pass so that mRoot has real width, height and bottom values before
        // they feed the offsets and radii.
        mRoot.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removing the listener first makes the animation run once for each show() call
                // rather than on every later layout.
                mRoot.viewTreeObserver.removeOnGlobalLayoutListener(this)

                val anchorLocation = Rect()
                anchorView.getGlobalVisibleRect(anchorLocation)

                val windowManager = App.getAppContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val displayMetrics = DisplayMetrics()
                windowManager.defaultDisplay.getMetrics(displayMetrics)
                // Example: with a 1080-pixel-wide screen and an anchor whose left edge is 120, x
                // is 420. ovalMove shifts mRoot to -420, and ovalMove2 brings it back to 0.
                val x = displayMetrics.widthPixels * 0.5f - anchorLocation.left

                // The gap between the anchor's bottom and mRoot's bottom goes to both
                // SlideAnimatorListener instances, tagged 0 for the first move and 1 for the
                // return.
                val y = (anchorLocation.bottom - mRoot.bottom).toFloat()

                val cx = mRoot.width / 2
                val cy = mRoot.height / 2
                val scale = 0f

                // The start and end radii are both 0, so for its 1 ms the reveal clips mRoot to
                // nothing while ovalMove jumps it sideways.
                val ovalHiding: Animator = ViewAnimationUtils.createCircularReveal(
                    mRoot, cx, cy, scale, scale
                )
                ovalHiding.duration = ANIMATION_OVAL_MOVE_DURATION

                val ovalMove: ObjectAnimator =
                    ObjectAnimator.ofFloat(mRoot, View.TRANSLATION_X, 0f, -x)
                ovalMove.duration = ANIMATION_OVAL_MOVE_DURATION

                ovalMove.addUpdateListener(SlideAnimatorListener(this@DialogScoreBook, y, 0))

                val ovalMove2: ObjectAnimator =
                    ObjectAnimator.ofFloat(mRoot, View.TRANSLATION_X, -x, 0f)
                ovalMove2.duration = ANIMATION_OVAL_SCALE_DURATION
                ovalMove2.addUpdateListener(SlideAnimatorListener(this@DialogScoreBook, y, 1))

                val ovalCx = mRoot.width / 2
                val ovalCy = mRoot.height / 2
                val ovalScale = 0f
                // Half the diagonal reaches every corner from the centre. A 600×800 view gives
                // sqrt(360000+640000)=1000, and 1000×0.5=500.
                val ovalInitRadius =
                    sqrt(mRoot.width.toDouble().pow(2.0) + mRoot.height.toDouble().pow(2.0))
                        .toFloat() * 0.5f

                val ovalShowing: Animator = ViewAnimationUtils.createCircularReveal(
                    mRoot,
                    ovalCx,
                    ovalCy,
                    ovalScale,
                    ovalInitRadius
                )
                ovalShowing.duration = ANIMATION_OVAL_EXPAND_DURATION

                // Replaces any earlier set, so dismiss cancels only the most recent animation.
                scoreAnimator = AnimatorSet()
                // In AnimatorSet.Builder every before() is relative to the play() animation.
                // ovalMove therefore runs alongside ovalHiding, and ovalMove2 and ovalShowing
                // start together once ovalHiding ends.
                scoreAnimator?.play(ovalHiding)?.with(ovalMove)?.before(ovalMove2)?.before(
                    ovalShowing
                )
                scoreAnimator?.start()
            }

        })
    }
}
