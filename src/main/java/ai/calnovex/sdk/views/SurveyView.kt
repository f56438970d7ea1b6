/*
 * A LinearLayout that inflates view_survey into itself and shows loi, rating and reward in child
 * views, with color tinting the container background and two text views. Each setter stores its
 * value and pushes it to the children, but the defaults given at declaration skip the setters, so
 * both constructors call updateViews. Kotlin runs the declarations and the init block, which finds
 * the children, before either constructor body.
 */
package ai.calnovex.sdk.views

import ai.calnovex.sdk.R
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat

class SurveyView : LinearLayout {

    constructor(context: Context) : super(context) {
        updateViews()
    }

    /**
     * Copies loi, rating and reward into the children; color is left alone, as only its setter
     * applies it.
     */
    fun updateViews() {
        loiView.text = loi
        rewardView.text = reward
        ratingView.text = rating.toString()
        ratingBar.rating = rating.toFloat()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val attributes =
            context.obtainStyledAttributes(attrs, R.styleable.SurveyView, 0, 0)
        // An attribute missing from XML keeps the current default, and each assignment goes
        // through its setter.
        loi = attributes.getString(R.styleable.SurveyView_loi) ?: loi
        rating = attributes.getInt(R.styleable.SurveyView_rating, rating)
        color = attributes.getColor(R.styleable.SurveyView_color, color)
        reward = attributes.getString(R.styleable.SurveyView_reward) ?: reward
        attributes.recycle()
        updateViews()
    }

    var loi: String = "1 minute"
        public set(loi) {
            field = loi
            loiView.text = loi
        }

    /**
     * The rating is shown twice: 4 becomes the text "4" and 4.0 on the bar.
     */
    var rating: Int = 3
        public set(rating) {
            field = rating
            ratingView.text = rating.toString()
            ratingBar.rating = rating.toFloat()
        }

    var color: Int =
        ResourcesCompat.getColor(resources, R.color.colorPrimaryDark, null)
        public set(color) {
            // mutate gives this view its own drawable state so the tint does not reach other views
            // sharing that background; the cast needs a GradientDrawable.
            field = color
            (findViewById<FrameLayout>(R.id.fl_widget_container).background.mutate() as GradientDrawable).setColor(color)
            earnView.setTextColor(color)
            rewardView.setTextColor(color)
        }

    var reward: String = "0.5"
        public set(reward) {
            field = reward
            rewardView.text = reward
        }

    private val loiView: TextView
    private val earnView: TextView
    private val ratingView: TextView
    private val rewardView: TextView
    private val ratingBar: RatingBar

    init {
        LayoutInflater.from(context).inflate(R.layout.view_survey, this, true)
        loiView = findViewById(R.id.tv_loi)
        earnView = findViewById(R.id.tv_earn)
        ratingView = findViewById(R.id.tv_rating)
        rewardView = findViewById(R.id.tv_reward)
        ratingBar = findViewById(R.id.rating_bar)
    }
}
