package com.xp.gx.bookreader.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binds only its root LinearLayout. No child views are kept as fields.
 */
public final class BookViewRecommendedForYouLoadingBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    public BookViewRecommendedForYouLoadingBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
