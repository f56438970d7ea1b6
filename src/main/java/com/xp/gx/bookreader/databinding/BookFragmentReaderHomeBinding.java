package com.xp.gx.bookreader.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.youth.banner.Banner;

/**
 * Holds the views of the reader home screen. Every field is final and is set once in the
 * constructor.
 */
public final class BookFragmentReaderHomeBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Banner banner;

    @NonNull
    public final ImageView backImage;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final View dividerView;

    /**
     * errorItem and loadingItem are nested bindings. Reach their views through their own fields.
     */
    @NonNull
    public final BookAppItemReaderHomeRvErrorItemBinding errorItem;

    @NonNull
    public final View loadingView;

    @NonNull
    public final BookAppItemReaderHomeRvLoadingItemBinding loadingItem;

    @NonNull
    public final ImageView moreImage;

    @NonNull
    public final ImageView searchIcon;

    @NonNull
    public final ShimmerFrameLayout shimmerList;

    @NonNull
    public final ShimmerFrameLayout shimmerLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final View spaceView;

    /**
     * Arguments are positional and several types repeat: two ConstraintLayouts, three ImageViews,
     * two ShimmerFrameLayouts and three plain Views. Swapping two of the same type still compiles
     * but puts the wrong view in the field.
     */
    public BookFragmentReaderHomeBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout container, @NonNull ImageView backImage,
            @NonNull ImageView searchIcon, @NonNull BookAppItemReaderHomeRvErrorItemBinding errorItem,
            @NonNull BookAppItemReaderHomeRvLoadingItemBinding loadingItem,
            @NonNull ShimmerFrameLayout shimmerLayout, @NonNull Banner banner,
            @NonNull ShimmerFrameLayout shimmerList, @NonNull RecyclerView recyclerView,
            @NonNull View dividerView, @NonNull View loadingView, @NonNull View spaceView,
            @NonNull ImageView moreImage, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.container = container;
        this.backImage = backImage;
        this.searchIcon = searchIcon;
        this.errorItem = errorItem;
        this.loadingItem = loadingItem;
        this.shimmerLayout = shimmerLayout;
        this.banner = banner;
        this.shimmerList = shimmerList;
        this.recyclerView = recyclerView;
        this.dividerView = dividerView;
        this.loadingView = loadingView;
        this.spaceView = spaceView;
        this.moreImage = moreImage;
        this.titleText = titleText;
    }

    /**
     * Returns the outer rootView, not container, though both are ConstraintLayout.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

}
