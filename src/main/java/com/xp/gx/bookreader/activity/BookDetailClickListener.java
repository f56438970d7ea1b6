/*
 * Routes click events from the book detail screen to its static handlers, so a single listener
 * class serves many views. Each view gets its own instance, built with the activity and a fixed
 * action code, and onClick forwards both the activity and the clicked view to the chosen handler.
 */
package com.xp.gx.bookreader.activity;

import android.view.View;

public final class BookDetailClickListener implements View.OnClickListener {
    /**
     * Action code fixed when the listener is created. Codes 0 to 9 select the share, download,
     * back, retry, description toggle, catalog toggle, cover, bookshelf, bookshelf dialog and
     * start-reading handlers, in that order.
     */
    public final int action;
    public final BookDetailedActivity activity;

    public BookDetailClickListener(BookDetailedActivity bookDetailedActivity, int i) {
        this.action = i;
        this.activity = bookDetailedActivity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        BookDetailedActivity bookDetailedActivity = this.activity;
        switch (action) {
            case 0:
                BookDetailedActivity.onShareClick(bookDetailedActivity, view);
                break;
            case 1:
                BookDetailedActivity.onDownloadClick(bookDetailedActivity, view);
                break;
            case 2:
                BookDetailedActivity.onBackClick(bookDetailedActivity, view);
                break;
            case 3:
                BookDetailedActivity.onRetryClick(bookDetailedActivity, view);
                break;
            case 4:
                BookDetailedActivity.onDescribeToggle(bookDetailedActivity, view);
                break;
            case 5:
                BookDetailedActivity.onCatalogToggle(bookDetailedActivity, view);
                break;
            case 6:
                BookDetailedActivity.onCoverClick(bookDetailedActivity, view);
                break;
            case 7:
                BookDetailedActivity.onBookshelfClick(bookDetailedActivity, view);
                break;
            case 8:
                BookDetailedActivity.onBookRackDialogClick(bookDetailedActivity, view);
                break;
            case 9:
                BookDetailedActivity.onStartReadClick(bookDetailedActivity, view);
                break;
            // Code 10, and any value outside 0 to 9, reaches the download icon handler, so a wrong
            // code fails silently instead of throwing.
            default:
                BookDetailedActivity.onDownloadIconClick(bookDetailedActivity, view);
                break;
        }
    }
}
