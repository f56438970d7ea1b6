package com.xp.gx.bookreader.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.xp.gx.bookreader.view.DropTabVewBook;
import com.xp.gx.bookreader.view.HomeViewPagerBook;
import com.xp.gx.bookreader.view.MainTabShadowLineViewBook;

/**
 * Binds a FrameLayout root, five DropTabVewBook tabs, the home pager, a content frame and a shadow
 * line. The five tabs are separate final fields, not a list.
 */
public final class BookActivityMainBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final DropTabVewBook dropTabOne;

  @NonNull
  public final DropTabVewBook dropTabTwo;

  @NonNull
  public final DropTabVewBook dropTabThree;

  @NonNull
  public final DropTabVewBook dropTabFour;

  @NonNull
  public final DropTabVewBook dropTabFive;

  @NonNull
  public final HomeViewPagerBook homeViewPager;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final MainTabShadowLineViewBook tabShadowLine;

  /**
   * The five DropTabVewBook arguments share a type. Their order alone decides which field gets
   * which tab.
   */
  public BookActivityMainBinding(@NonNull FrameLayout rootView,
      @NonNull DropTabVewBook dropTabOne, @NonNull DropTabVewBook dropTabTwo,
      @NonNull DropTabVewBook dropTabThree, @NonNull DropTabVewBook dropTabFour,
      @NonNull DropTabVewBook dropTabFive, @NonNull HomeViewPagerBook homeViewPager,
      @NonNull FrameLayout contentFrame, @NonNull MainTabShadowLineViewBook tabShadowLine) {
    this.rootView = rootView;
    this.dropTabOne = dropTabOne;
    this.dropTabTwo = dropTabTwo;
    this.dropTabThree = dropTabThree;
    this.dropTabFour = dropTabFour;
    this.dropTabFive = dropTabFive;
    this.homeViewPager = homeViewPager;
    this.contentFrame = contentFrame;
    this.tabShadowLine = tabShadowLine;
  }

  /**
   * Returns the FrameLayout stored as rootView.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
