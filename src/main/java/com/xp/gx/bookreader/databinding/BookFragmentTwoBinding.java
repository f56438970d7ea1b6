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
 * Binding with three nested section bindings plus error and loading item bindings. All fields are
 * final and set only by the constructor.
 */
public final class BookFragmentTwoBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView recyclerPopular;

    @NonNull
    public final RecyclerView recyclerRecommended;

    @NonNull
    public final BookView24HoursPopularBinding popularSection;

    /**
     * Has the same binding type as errorItem. The two are separate instances and must not be
     * passed for each other.
     */
    @NonNull
    public final BookAppItemReaderHomeRvErrorItemBinding errorSection;

    @NonNull
    public final BookViewRecommendedForYouLoadingBinding recommendedLoading;

    @NonNull
    public final ShimmerFrameLayout shimmerPopular;

    @NonNull
    public final ShimmerFrameLayout shimmerList;

    @NonNull
    public final ShimmerFrameLayout shimmerRecommended;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final Banner banner;

    @NonNull
    public final ImageView backImage;

    @NonNull
    public final ImageView moreImage;

    @NonNull
    public final ImageView searchIcon;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final BookViewNewHomeFragmentFunctionBinding functionSection;

    @NonNull
    public final BookAppItemReaderHomeRvErrorItemBinding errorItem;

    @NonNull
    public final BookAppItemReaderHomeRvLoadingItemBinding loadingItem;

    /**
     * The argument order does not follow the field order. Several arguments share a type:
     * errorSection and errorItem, three ShimmerFrameLayouts, two RecyclerViews, three ImageViews
     * and two ConstraintLayouts. A swap among them compiles without error and binds the wrong
     * view.
     */
    public BookFragmentTwoBinding(@NonNull ConstraintLayout rootView,
            @NonNull BookView24HoursPopularBinding popularSection,
            @NonNull BookAppItemReaderHomeRvErrorItemBinding errorSection,
            @NonNull BookViewRecommendedForYouLoadingBinding recommendedLoading,
            @NonNull ShimmerFrameLayout shimmerPopular,
            @NonNull ConstraintLayout container, @NonNull ImageView backImage,
            @NonNull RecyclerView recyclerPopular,
            @NonNull BookViewNewHomeFragmentFunctionBinding functionSection, @NonNull ImageView moreImage,
            @NonNull BookAppItemReaderHomeRvErrorItemBinding errorItem,
            @NonNull BookAppItemReaderHomeRvLoadingItemBinding loadingItem,
            @NonNull ShimmerFrameLayout shimmerList, @NonNull Banner banner,
            @NonNull ShimmerFrameLayout shimmerRecommended,
            @NonNull RecyclerView recyclerRecommended,
            @NonNull ImageView searchIcon, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.popularSection = popularSection;
        this.errorSection = errorSection;
        this.recommendedLoading = recommendedLoading;
        this.shimmerPopular = shimmerPopular;
        this.container = container;
        this.backImage = backImage;
        this.recyclerPopular = recyclerPopular;
        this.functionSection = functionSection;
        this.moreImage = moreImage;
        this.errorItem = errorItem;
        this.loadingItem = loadingItem;
        this.shimmerList = shimmerList;
        this.banner = banner;
        this.shimmerRecommended = shimmerRecommended;
        this.recyclerRecommended = recyclerRecommended;
        this.searchIcon = searchIcon;
        this.titleText = titleText;
    }

    /**
     * Returns rootView, the outer layout. container is a separate ConstraintLayout.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

}
