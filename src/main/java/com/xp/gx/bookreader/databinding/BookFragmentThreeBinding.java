package com.xp.gx.bookreader.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * Binding for a screen with a tab bar and pager. Every field is final and is set only by the
 * constructor.
 */
public final class BookFragmentThreeBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView backImage;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final ImageView menuIcon;

    @NonNull
    public final ImageView searchIcon;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * backImage, menuIcon and searchIcon are all ImageView, and rootView and container are both
     * ConstraintLayout. Swapping any of these still compiles but wires the wrong view.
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

}
