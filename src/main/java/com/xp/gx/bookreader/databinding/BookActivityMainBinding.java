/*
 * Binds book_activity_main, whose root is a FrameLayout, to five DropTabVewBook tabs, a
 * HomeViewPagerBook, an inner FrameLayout and a MainTabShadowLineViewBook. inflate creates the
 * tree and passes its root to bind. bind finds each child by id in declaration order, and only
 * when all eight are present does it build the holder, whose getRoot returns the outer
 * FrameLayout. The first missing id stops the lookups and raises an exception naming it.
 */
package com.xp.gx.bookreader.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.xp.gx.bookreader.view.DropTabVewBook;
import com.xp.gx.bookreader.view.HomeViewPagerBook;
import com.xp.gx.bookreader.view.MainTabShadowLineViewBook;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.xp.gx.bookreader.R;

public final class BookActivityMainBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final DropTabVewBook appMainDropReader;

  @NonNull
  public final DropTabVewBook appMainDropBookrack;

  @NonNull
  public final DropTabVewBook appMainDropOffer;

  @NonNull
  public final DropTabVewBook appMainDropDraw;

  @NonNull
  public final DropTabVewBook appMainDropMine;

  @NonNull
  public final HomeViewPagerBook homeViewPager;

  /**
   * Found under the id main_root; because the lookup searches only below the root, this is a
   * separate FrameLayout inside the tree, not rootView itself.
   */
  @NonNull
  public final FrameLayout contentFrame;

  /**
   * Found under app_activity_main_top_message_cl; the view at that id must be a
   * MainTabShadowLineViewBook, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final MainTabShadowLineViewBook tabShadowLine;

  /**
   * The five tab parameters share one type, so their order must match the call in bind; a swap
   * would compile but bind tabs to the wrong fields.
   */
  public BookActivityMainBinding(@NonNull FrameLayout rootView,
      @NonNull DropTabVewBook appMainDropReader, @NonNull DropTabVewBook appMainDropBookrack,
      @NonNull DropTabVewBook appMainDropOffer, @NonNull DropTabVewBook appMainDropDraw,
      @NonNull DropTabVewBook appMainDropMine, @NonNull HomeViewPagerBook homeViewPager,
      @NonNull FrameLayout contentFrame, @NonNull MainTabShadowLineViewBook tabShadowLine) {
    this.rootView = rootView;
    this.appMainDropReader = appMainDropReader;
    this.appMainDropBookrack = appMainDropBookrack;
    this.appMainDropOffer = appMainDropOffer;
    this.appMainDropDraw = appMainDropDraw;
    this.appMainDropMine = appMainDropMine;
    this.homeViewPager = homeViewPager;
    this.contentFrame = contentFrame;
    this.tabShadowLine = tabShadowLine;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static BookActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is returned detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent with attachToRoot false returns the new root with layout params
    // derived from the parent; the step below attaches it only when asked, and that needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.book_activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookActivityMainBinding bind(@NonNull View rootView) {
    // Leaving the block means a required child view was not found.
    int id;
    // Lookups run in this order: reader, bookrack, offer, draw, mine, pager, frame, shadow line.
    // The first null breaks out with id still set, so a missing app_main_drop_draw is reported
    // even if later views are also absent.
    missingId: {
      id = R.id.app_main_drop_reader;
      DropTabVewBook appMainDropReader = ViewBindings.findChildViewById(rootView, id);
      if (appMainDropReader == null) {
        break missingId;
      }

      id = R.id.app_main_drop_bookrack;
      DropTabVewBook appMainDropBookrack = ViewBindings.findChildViewById(rootView, id);
      if (appMainDropBookrack == null) {
        break missingId;
      }

      id = R.id.app_main_drop_offer;
      DropTabVewBook appMainDropOffer = ViewBindings.findChildViewById(rootView, id);
      if (appMainDropOffer == null) {
        break missingId;
      }

      id = R.id.app_main_drop_draw;
      DropTabVewBook appMainDropDraw = ViewBindings.findChildViewById(rootView, id);
      if (appMainDropDraw == null) {
        break missingId;
      }

      id = R.id.app_main_drop_mine;
      DropTabVewBook appMainDropMine = ViewBindings.findChildViewById(rootView, id);
      if (appMainDropMine == null) {
        break missingId;
      }

      id = R.id.app_main_vp;
      HomeViewPagerBook homeViewPager = ViewBindings.findChildViewById(rootView, id);
      if (homeViewPager == null) {
        break missingId;
      }

      id = R.id.main_root;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.app_activity_main_top_message_cl;
      MainTabShadowLineViewBook tabShadowLine = ViewBindings.findChildViewById(rootView, id);
      if (tabShadowLine == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a FrameLayout; any other type throws
      // ClassCastException here.
      return new BookActivityMainBinding((FrameLayout) rootView, appMainDropReader, appMainDropBookrack, appMainDropOffer, appMainDropDraw, appMainDropMine, homeViewPager, contentFrame, tabShadowLine);
    }
    // id holds the value set just before the failed lookup, which gives a message of the form
    // "Missing required view with ID: " followed by the full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
