/*
 * Binds the book_activity_down_load layout to typed view references. Both inflate overloads build
 * the view tree and pass its root to bind. bind looks up eight required descendants by id and
 * passes them, with the LinearLayout root, to the constructor. Callers then reach the views
 * through the public final fields, and getRoot returns that same root for setContentView or a
 * parent container. The order of lookups in bind decides which id is reported when several are
 * absent, and a root of another type fails the final cast.
 */
package com.xp.gx.bookreader.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.xp.gx.bookreader.view.DelayedClickImageViewBook;
import com.xp.gx.bookreader.view.DelayedClickTextViewBook;
import com.xp.gx.bookreader.view.MyTabLayoutBook;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.xp.gx.bookreader.R;

/**
 * Each field is final and set once by the constructor, so a holder always points at the views of
 * the one tree it was bound from.
 */
public final class BookActivityDownLoadBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DelayedClickTextViewBook firstTextButton;

  @NonNull
  public final DelayedClickImageViewBook imageButton;

  @NonNull
  public final DelayedClickTextViewBook secondTextButton;

  @NonNull
  public final DelayedClickTextViewBook thirdTextButton;

  @NonNull
  public final LinearLayout tabContainer;

  @NonNull
  public final DelayedClickImageViewBook closeImageButton;

  @NonNull
  public final MyTabLayoutBook tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Takes views that bind has already resolved and checks nothing itself, so a direct caller must
   * pass children that really belong to rootView.
   */
  public BookActivityDownLoadBinding(@NonNull LinearLayout rootView,
      @NonNull DelayedClickTextViewBook firstTextButton,
      @NonNull DelayedClickImageViewBook imageButton,
      @NonNull DelayedClickTextViewBook secondTextButton,
      @NonNull DelayedClickTextViewBook thirdTextButton, @NonNull LinearLayout tabContainer,
      @NonNull DelayedClickImageViewBook closeImageButton, @NonNull MyTabLayoutBook tabLayout,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.firstTextButton = firstTextButton;
    this.imageButton = imageButton;
    this.secondTextButton = secondTextButton;
    this.thirdTextButton = thirdTextButton;
    this.tabContainer = tabContainer;
    this.closeImageButton = closeImageButton;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static BookActivityDownLoadBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent, so the returned root carries no layout params from a
    // container until it is added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookActivityDownLoadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the
    // parent's type and still return the inflated root, which bind needs; with true the inflater
    // would return the parent instead.
    View root = inflater.inflate(R.layout.book_activity_down_load, parent, false);
    // Attaching is done here rather than by the inflater, and it needs a non-null parent whenever
    // the flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookActivityDownLoadBinding bind(@NonNull View rootView) {
    // Leaving the block means a required child view was not found.
    int id;
    // Each lookup stores its id before searching, so the break leaves id on the view that was not
    // found. For example, if app_down_load_edit is absent, the three earlier lookups succeed and
    // the exception reports app_down_load_edit.
    missingId: {
      id = R.id.app_down_load_check_all_delete;
      // findChildViewById searches the root's children and their subtrees, not the root itself,
      // and gives null when nothing matches.
      DelayedClickTextViewBook firstTextButton = ViewBindings.findChildViewById(rootView, id);
      if (firstTextButton == null) {
        break missingId;
      }

      id = R.id.app_down_load_check_all_icon;
      DelayedClickImageViewBook imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = R.id.app_down_load_check_all_tv;
      DelayedClickTextViewBook secondTextButton = ViewBindings.findChildViewById(rootView, id);
      if (secondTextButton == null) {
        break missingId;
      }

      id = R.id.app_down_load_edit;
      DelayedClickTextViewBook thirdTextButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdTextButton == null) {
        break missingId;
      }

      id = R.id.app_down_load_edit_layout;
      LinearLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabContainer == null) {
        break missingId;
      }

      id = R.id.app_down_load_iv_back;
      DelayedClickImageViewBook closeImageButton = ViewBindings.findChildViewById(rootView, id);
      if (closeImageButton == null) {
        break missingId;
      }

      id = R.id.app_down_load_tablayout;
      MyTabLayoutBook tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.app_down_load_vp2;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned a view; the cast throws ClassCastException if
      // the layout's top element is not a LinearLayout.
      return new BookActivityDownLoadBinding((LinearLayout) rootView, firstTextButton, imageButton, secondTextButton, thirdTextButton, tabContainer, closeImageButton, tabLayout, viewPager);
    }
    // getResourceName turns the int held in id into its full package:type/entry name, so the
    // message is readable without the R constant.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
