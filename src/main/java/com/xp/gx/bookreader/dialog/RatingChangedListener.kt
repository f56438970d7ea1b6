/*
 * Rating callback for DialogScoreBook that stores the score on the dialog and shows it next to a
 * label chosen by band.
 */
package com.xp.gx.bookreader.dialog

import com.xp.gx.bookreader.App

internal class RatingChangedListener(private val dialog: DialogScoreBook): Function1<Float, Unit> {
    override fun invoke(score: Float) {
        dialog.rating = score
        // Bands are checked in order, so a boundary value goes to the lower band: 3.0 gets the
        // third label, 3.5 the fourth, exactly 4.0 its own label, 4.5 the sixth and 5.0 the last.
        dialog.starText.text =
            when {
                score <= 1 -> score.toString() + " " + App.getAppContext().getString(2131886646)
                score <= 2 -> score.toString() + " " + App.getAppContext().getString(2131886647)
                score <= 3 -> score.toString() + " " + App.getAppContext().getString(2131886651)
                score < 4 -> score.toString() + " " + App.getAppContext().getString(2131886648)
                score == 4f -> score.toString() + " " + App.getAppContext().getString(2131886652)
                score < 5 -> score.toString() + " " + App.getAppContext().getString(2131886649)
                else -> score.toString() + " " + App.getAppContext().getString(2131886650)
            }
    }
}
