/*
 * Collects the views of the book_fragment_two layout. It shares the banner and list ids with
 * BookFragmentReaderHomeBinding and adds ids for a popular section, a recommended section and a
 * function row. bind walks eighteen required children in a fixed order, wraps six included views
 * in their own binding classes, and throws on the first missing id. The inflate overloads only
 * build the layout and then delegate to bind.
 */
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
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.xp.gx.bookreader.R;

public final class BookFragmentTwoBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * List found under app_hours_popular_rv; its shimmer and error views use ids with the
     * app_24_hours_popular prefix.
     */
    @NonNull
    public final RecyclerView recyclerPopular;

    @NonNull
    public final RecyclerView recyclerRecommended;

    /**
     * Wraps the included app_24_hours_popular view; that binding requires two text children but
     * keeps only titleText.
     */
    @NonNull
    public final BookView24HoursPopularBinding popularSection;

    /**
     * Same binding type as errorItem but bound to app_24_hours_popular_error_view, so the two
     * fields drive separate view subtrees.
     */
    @NonNull
    public final BookAppItemReaderHomeRvErrorItemBinding errorSection;

    /**
     * Wraps app_recommended_for_you_loading_view; that binding casts its root to LinearLayout, so
     * the included view must be one.
     */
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

    /**
     * Wraps app_new_home_fragment_function, whose binding requires four LinearLayout children of
     * its own.
     */
    @NonNull
    public final BookViewNewHomeFragmentFunctionBinding functionSection;

    @NonNull
    public final BookAppItemReaderHomeRvErrorItemBinding errorItem;

    @NonNull
    public final BookAppItemReaderHomeRvLoadingItemBinding loadingItem;

    /**
     * Typed as View, unlike the ImageView that BookFragmentThreeBinding binds to the same id, so
     * any view type is accepted here.
     */
    @NonNull
    public final View messageBadge;

    /**
     * Nineteen parameters in an order unrelated to the field order; several share a type, such as
     * ImageView, ShimmerFrameLayout and the error-item binding, so callers must match this list
     * exactly or fields will silently swap.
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
            @NonNull ImageView searchIcon, @NonNull TextView titleText, @NonNull View messageBadge) {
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
        this.messageBadge = messageBadge;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static BookFragmentTwoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BookFragmentTwoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflation never attaches; a true attachToParent then calls addView on parent, which must
        // not be null.
        View root = inflater.inflate(R.layout.book_fragment_two, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The popular and recommended views are checked before the banner views, so with several ids
     * absent the earliest one in this sequence is reported.
     */
    @NonNull
    public static BookFragmentTwoBinding bind(@NonNull View rootView) {
        // Leaving the block means a required child view was not found.
        int id;
        // Each step stores its id before the lookup, so a break carries the failing id out to the
        // shared throw.
        missingId: {
            id = R.id.app_24_hours_popular;
            View popularSectionView = ViewBindings.findChildViewById(rootView, id);
            if (popularSectionView == null) {
                break missingId;
            }
            // Wrapping happens before the next lookup, so if BookView24HoursPopularBinding.bind
            // throws for its own missing text view, none of the later ids here are checked.
            BookView24HoursPopularBinding popularSection = BookView24HoursPopularBinding.bind(popularSectionView);

            id = R.id.app_24_hours_popular_error_view;
            View errorSectionView = ViewBindings.findChildViewById(rootView, id);
            if (errorSectionView == null) {
                break missingId;
            }
            BookAppItemReaderHomeRvErrorItemBinding errorSection = BookAppItemReaderHomeRvErrorItemBinding.bind(errorSectionView);

            id = R.id.app_recommended_for_you_loading_view;
            View recommendedLoadingView = ViewBindings.findChildViewById(rootView, id);
            if (recommendedLoadingView == null) {
                break missingId;
            }
            BookViewRecommendedForYouLoadingBinding recommendedLoading = BookViewRecommendedForYouLoadingBinding.bind(recommendedLoadingView);

            id = R.id.app_24_hours_popular_sfl;
            ShimmerFrameLayout shimmerPopular = ViewBindings.findChildViewById(rootView, id);
            if (shimmerPopular == null) {
                break missingId;
            }

            id = R.id.app_activity_main_top_message_cl;
            ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.app_reader_home_top_iv_money_ic;
            ImageView backImage = ViewBindings.findChildViewById(rootView, id);
            if (backImage == null) {
                break missingId;
            }

            id = R.id.app_hours_popular_rv;
            RecyclerView recyclerPopular = ViewBindings.findChildViewById(rootView, id);
            if (recyclerPopular == null) {
                break missingId;
            }

            id = R.id.app_new_home_fragment_function;
            View functionSectionView = ViewBindings.findChildViewById(rootView, id);
            if (functionSectionView == null) {
                break missingId;
            }
            // As with the popular section, the function row's own four required children are
            // checked here, in the middle of this sequence.
            BookViewNewHomeFragmentFunctionBinding functionSection = BookViewNewHomeFragmentFunctionBinding.bind(functionSectionView);

            id = R.id.app_reader_home_classification_iv;
            ImageView moreImage = ViewBindings.findChildViewById(rootView, id);
            if (moreImage == null) {
                break missingId;
            }

            id = R.id.app_reader_home_banner_list_error_view;
            View errorItemView = ViewBindings.findChildViewById(rootView, id);
            if (errorItemView == null) {
                break missingId;
            }
            BookAppItemReaderHomeRvErrorItemBinding errorItem = BookAppItemReaderHomeRvErrorItemBinding.bind(errorItemView);

            id = R.id.app_reader_home_banner_list_loading_view;
            View loadingItemView = ViewBindings.findChildViewById(rootView, id);
            if (loadingItemView == null) {
                break missingId;
            }
            BookAppItemReaderHomeRvLoadingItemBinding loadingItem = BookAppItemReaderHomeRvLoadingItemBinding.bind(loadingItemView);

            id = R.id.app_reader_home_banner_list_sfl;
            ShimmerFrameLayout shimmerList = ViewBindings.findChildViewById(rootView, id);
            if (shimmerList == null) {
                break missingId;
            }

            id = R.id.app_reader_home_banner_cl;
            Banner banner = ViewBindings.findChildViewById(rootView, id);
            if (banner == null) {
                break missingId;
            }

            id = R.id.app_recommended_for_you_sfl;
            ShimmerFrameLayout shimmerRecommended = ViewBindings.findChildViewById(rootView, id);
            if (shimmerRecommended == null) {
                break missingId;
            }

            id = R.id.app_recommended_for_you_rv;
            RecyclerView recyclerRecommended = ViewBindings.findChildViewById(rootView, id);
            if (recyclerRecommended == null) {
                break missingId;
            }

            id = R.id.app_reader_home_search_iv;
            ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
            if (searchIcon == null) {
                break missingId;
            }

            id = R.id.app_reader_home_top_coupon_tv;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.app_activity_main_top_message_red;
            View messageBadge = ViewBindings.findChildViewById(rootView, id);
            if (messageBadge == null) {
                break missingId;
            }

            // Reached only when all eighteen lookups succeed; the root is cast to ConstraintLayout
            // here and fails if it is another type.
            return new BookFragmentTwoBinding((ConstraintLayout) rootView, popularSection, errorSection, recommendedLoading, shimmerPopular, container, backImage, recyclerPopular, functionSection, moreImage, errorItem, loadingItem, shimmerList, banner, shimmerRecommended, recyclerRecommended, searchIcon, titleText, messageBadge);
        }
        // Converts the failed integer id into its resource name, so the message points at the
        // layout entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
