/*
 * Holds typed references to the views of the book_fragment_reader_home layout, so a screen can
 * reach them without repeated lookups. Either inflate overload builds the view tree from that
 * layout and hands its root to bind. bind finds fourteen required children by id in a fixed order,
 * stops at the first one that is absent, and otherwise passes them all to the constructor. Two of
 * the children are included views, and each is wrapped at once by its own binding class. Every
 * field is final and set once, so the object reflects the tree as it stood when bind ran.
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

public final class BookFragmentReaderHomeBinding implements ViewBinding {
    /**
     * Root of the inflated layout, cast from the view handed to bind; getRoot returns this same
     * object.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Banner banner;

    /**
     * Found under the id app_reader_home_top_iv_money_ic.
     */
    @NonNull
    public final ImageView backImage;

    @NonNull
    public final ConstraintLayout container;

    /**
     * Found under app_reader_home_classification_view and typed only as View, like loadingView and
     * emptyView, so any view type is accepted for these three ids.
     */
    @NonNull
    public final View dividerView;

    /**
     * Wraps the included view app_reader_home_banner_list_error_view, built by passing that view
     * to its own binding's bind.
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
    public final View emptyView;

    /**
     * Parameters come in a different order from the field declarations, and several share a type
     * (ImageView, View, ShimmerFrameLayout), so a swapped argument still compiles; callers must
     * follow this parameter list exactly.
     */
    public BookFragmentReaderHomeBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout container, @NonNull ImageView backImage,
            @NonNull ImageView searchIcon, @NonNull BookAppItemReaderHomeRvErrorItemBinding errorItem,
            @NonNull BookAppItemReaderHomeRvLoadingItemBinding loadingItem,
            @NonNull ShimmerFrameLayout shimmerLayout, @NonNull Banner banner,
            @NonNull ShimmerFrameLayout shimmerList, @NonNull RecyclerView recyclerView,
            @NonNull View dividerView, @NonNull View loadingView, @NonNull View emptyView,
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
        this.emptyView = emptyView;
        this.moreImage = moreImage;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container.
     */
    @NonNull
    public static BookFragmentReaderHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BookFragmentReaderHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false and adding the view below keeps inflate from attaching it, while a
        // non-null parent still supplies layout params for the root.
        View root = inflater.inflate(R.layout.book_fragment_reader_home, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each required child in a fixed order, so when several are absent the one that comes
     * first in this sequence is the one reported.
     */
    @NonNull
    public static BookFragmentReaderHomeBinding bind(@NonNull View rootView) {
        // Leaving the block means a required child view was not found.
        int id;
        // Each lookup stores its id before searching, so a break leaves id holding the id that
        // failed, ready for the shared throw after the block.
        missingId: {
            id = R.id.app_reader_home_search_background;
            ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.app_reader_home_top_iv_money_ic;
            ImageView backImage = ViewBindings.findChildViewById(rootView, id);
            if (backImage == null) {
                break missingId;
            }

            id = R.id.app_reader_home_search_iv;
            ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
            if (searchIcon == null) {
                break missingId;
            }

            id = R.id.app_reader_home_banner_list_error_view;
            View errorItemView = ViewBindings.findChildViewById(rootView, id);
            if (errorItemView == null) {
                break missingId;
            }
            // The found view is wrapped right away, before any of the later ids are looked up.
            BookAppItemReaderHomeRvErrorItemBinding errorItem = BookAppItemReaderHomeRvErrorItemBinding.bind(errorItemView);

            id = R.id.app_reader_home_banner_list_loading_view;
            View loadingItemView = ViewBindings.findChildViewById(rootView, id);
            if (loadingItemView == null) {
                break missingId;
            }
            BookAppItemReaderHomeRvLoadingItemBinding loadingItem = BookAppItemReaderHomeRvLoadingItemBinding.bind(loadingItemView);

            id = R.id.app_reader_home_banner_sfl;
            ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
            if (shimmerLayout == null) {
                break missingId;
            }

            id = R.id.app_reader_home_banner_cl;
            Banner banner = ViewBindings.findChildViewById(rootView, id);
            if (banner == null) {
                break missingId;
            }

            id = R.id.app_reader_home_banner_list_sfl;
            ShimmerFrameLayout shimmerList = ViewBindings.findChildViewById(rootView, id);
            if (shimmerList == null) {
                break missingId;
            }

            id = R.id.app_reader_home_banner_rv;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.app_reader_home_classification_view;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            id = R.id.app_reader_home_leaderboard_view;
            View loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            id = R.id.app_reader_home_new_view;
            View emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.app_reader_home_classification_iv;
            ImageView moreImage = ViewBindings.findChildViewById(rootView, id);
            if (moreImage == null) {
                break missingId;
            }

            id = R.id.app_reader_home_top_coupon_tv;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // Reached only when all fourteen lookups succeed; the root is cast here, so a root
            // that is not a ConstraintLayout throws ClassCastException.
            return new BookFragmentReaderHomeBinding((ConstraintLayout) rootView, container, backImage, searchIcon, errorItem, loadingItem, shimmerLayout, banner, shimmerList, recyclerView, dividerView, loadingView, emptyView, moreImage, titleText);
        }
        // Turns the failed integer id into its resource name, so that, for example, a missing
        // search icon is reported as the name of app_reader_home_search_iv and not as a bare
        // number.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers never receive a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
