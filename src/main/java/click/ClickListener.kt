package click

import android.view.View

/**
 * Takes a click on a view that has no action of its own, so it does not fall through to the
 * view beneath (the reader's menu closes on a click on its container). [type] names the view.
 */
class ClickListener(val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
