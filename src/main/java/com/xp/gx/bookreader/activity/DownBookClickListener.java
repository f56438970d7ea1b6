/*
 * Sends clicks on the download management screen to its static close, select-all, edit-toggle,
 * delete and selection handlers. The action code is chosen per view when the listener is built,
 * and both the activity and the clicked view are passed through.
 */
package com.xp.gx.bookreader.activity;

import android.view.View;

public final class DownBookClickListener implements View.OnClickListener {
    public final int action;
    public final DownBookActivity activity;

    public DownBookClickListener(DownBookActivity downBookActivity, int i) {
        this.action = i;
        this.activity = downBookActivity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        DownBookActivity downBookActivity = this.activity;
        switch (action) {
            case 0:
                DownBookActivity.closeActivity(downBookActivity, view);
                break;
            case 1:
                DownBookActivity.postSelectAll(downBookActivity, view);
                break;
            case 2:
                DownBookActivity.toggleEdit(downBookActivity, view);
                break;
            case 3:
                DownBookActivity.performDeleteClick(downBookActivity, view);
                break;
            // Code 4, and any value outside 0 to 3, toggles selection.
            default:
                DownBookActivity.toggleSelection(downBookActivity, view);
                break;
        }
    }
}
