package com.callevex.book.sdk.activity;

import android.content.Intent;
import android.os.Bundle;

import com.callevex.book.sdk.BookSDk;
import com.callevex.book.sdk.manager.BookSdkManager2;

/**
 * Opened from the SDK's notifications: brings the app back to the front and closes.
 */
public class BookEmptyActivity extends BookActivity {

    public static Intent createEmptyIntent() {
        Intent intent = new Intent(BookSDk.getInstance().loadContext(), BookEmptyActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A task that only holds this screen gets the app's launcher screen.
        if (isTaskRoot()) {
            Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (launch != null) {
                BookSdkManager2.startActivitySafely(this, launch);
            }
        }
        finish();
    }
}
