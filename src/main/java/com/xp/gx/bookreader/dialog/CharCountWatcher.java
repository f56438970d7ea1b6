/*
 * Text watcher that writes the edited text's current length against 400 into the feedback dialog's
 * counter view.
 */
package com.xp.gx.bookreader.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

public final class CharCountWatcher implements TextWatcher {
    public final DialogBookFeedback feedback;

    public CharCountWatcher(DialogBookFeedback feedback) {
        this.feedback = feedback;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable editable) {
        TextView tv = feedback.counterText;
        // If the dialog has no counter view, the update is skipped.
        if (tv != null) {
            int len = editable != null ? editable.length() : 0;
            // For example, 37 characters show as 37/400. This only displays the count and does not
            // cut the text.
            tv.setText(len + "/400");
        }
    }
}
