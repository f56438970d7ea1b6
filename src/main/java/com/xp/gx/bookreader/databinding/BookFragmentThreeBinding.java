/*
 * Gives typed access to the views of the book_fragment_three layout. The inflate overloads build
 * that layout and pass its root to bind. bind fetches seven children by id in order, throws on the
 * first missing one, and otherwise fills the final fields through the constructor.
 */
package com.xp.gx.bookreader.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.xp.gx.bookreader.R;

public final class BookFragmentThreeBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView backImage;

    @NonNull
    public final ConstraintLayout container;

    /**
     * Found under app_reader_home_search_iv, the same id that the reader home and fragment two
     * bindings store as searchIcon.
     */
    @NonNull
    public final ImageView menuIcon;

    /**
     * Found under app_activity_main_top_message_red, which BookFragmentTwoBinding keeps as a plain
     * View; here it is assigned to an ImageView, so a view of another type fails with
     * ClassCastException.
     */
    @NonNull
    public final ImageView searchIcon;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Argument order differs from the field order, and three parameters are ImageViews, so passing
     * them in the wrong order compiles without complaint.
     */
    public BookFragmentThreeBinding(@NonNull ConstraintLayout rootView,
                                   @NonNull ImageView backImage, @NonNull ConstraintLayout container,
                                   @NonNull ImageView menuIcon, @NonNull ViewPager2 viewPager,
            @NonNull TabLayout tabLayout, @NonNull ImageView searchIcon,
            @NonNull TextView titleText) {
        this.rootView = rootView;
        this.backImage = backImage;
        this.container = container;
        this.menuIcon = menuIcon;
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
        this.searchIcon = searchIcon;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static BookFragmentThreeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BookFragmentThreeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false keeps inflate from attaching the view; when attachToParent is true, the manual
        // addView below needs a non-null parent.
        View root = inflater.inflate(R.layout.book_fragment_three, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The order of the lookups decides which missing id is reported first; backImage is checked
     * before everything else.
     */
    @NonNull
    public static BookFragmentThreeBinding bind(@NonNull View rootView) {
        // Leaving the block means a required child view was not found.
        int id;
        // Every lookup assigns id first, so breaking out leaves the missing id there for the
        // message below.
        missingId: {
            id = R.id.app_reader_home_top_iv_money_ic;
            ImageView backImage = ViewBindings.findChildViewById(rootView, id);
            if (backImage == null) {
                break missingId;
            }

            id = R.id.app_activity_main_top_message_cl;
            ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.app_reader_home_search_iv;
            ImageView menuIcon = ViewBindings.findChildViewById(rootView, id);
            if (menuIcon == null) {
                break missingId;
            }

            id = R.id.app_home_fragment_new_list_vp2;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            id = R.id.app_home_fragment_new_tablayout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.app_activity_main_top_message_red;
            ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
            if (searchIcon == null) {
                break missingId;
            }

            id = R.id.app_reader_home_top_coupon_tv;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // Runs only after all seven lookups return views; the root cast fails if the layout's
            // root is not a ConstraintLayout.
            return new BookFragmentThreeBinding((ConstraintLayout) rootView, backImage, container, menuIcon, viewPager, tabLayout, searchIcon, titleText);
        }
        // Resolves the last id tried to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
