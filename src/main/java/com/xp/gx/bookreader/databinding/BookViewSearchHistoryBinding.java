package com.xp.gx.bookreader.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binds a ConstraintLayout root holding a back button and a history list.
 */
public final class BookViewSearchHistoryBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView historyList;

    @NonNull
    public final ImageView backImage;

    /**
     * backImage comes before historyList. Their types differ, so swapping them fails to compile.
     */
    public BookViewSearchHistoryBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView backImage, @NonNull RecyclerView historyList) {
        this.rootView = rootView;
        this.backImage = backImage;
        this.historyList = historyList;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
