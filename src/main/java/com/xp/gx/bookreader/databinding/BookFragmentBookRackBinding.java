/*
 * Binds the book rack fragment layout. bind looks up ten child views by id under the
 * ConstraintLayout root, stops at the first missing one with a NullPointerException that names it,
 * and otherwise passes all of them with the root to the constructor. Both inflate overloads create
 * the tree and then delegate to bind, so both entry paths run the same checks. All fields are
 * final and set once, so a binding always refers to one inflated tree.
 */
package com.xp.gx.bookreader.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.xp.gx.bookreader.R;

public final class BookFragmentBookRackBinding implements ViewBinding {
  /**
   * This is the view bind received, cast to ConstraintLayout, and getRoot returns it.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView thirdTextView;

  /**
   * Bound to id app_book_city_list_background.
   */
  @NonNull
  public final LinearLayout headerLayout;

  /**
   * Bound to id app_book_city_no_book_background.
   */
  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final TextView fourthTextView;

  /**
   * Bound to id app_reader_home_top_coupon_tv, the same id name BookFragmentOneHomeBinding binds
   * as firstTextView.
   */
  @NonNull
  public final TextView fifthTextView;

  /**
   * The argument order must match the call at the end of bind. Several arguments share a type, so
   * swapping two TextViews still compiles but binds the wrong views.
   */
  public BookFragmentBookRackBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull RecyclerView recyclerView, @NonNull TextView firstTextView,
      @NonNull CheckBox checkBox, @NonNull TextView secondTextView,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView thirdTextView,
      @NonNull LinearLayout headerLayout, @NonNull LinearLayout footerLayout,
      @NonNull TextView fourthTextView, @NonNull TextView fifthTextView) {
    this.rootLayout = rootLayout;
    this.recyclerView = recyclerView;
    this.firstTextView = firstTextView;
    this.checkBox = checkBox;
    this.secondTextView = secondTextView;
    this.contentLayout = contentLayout;
    this.thirdTextView = thirdTextView;
    this.headerLayout = headerLayout;
    this.footerLayout = footerLayout;
    this.fourthTextView = fourthTextView;
    this.fifthTextView = fifthTextView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static BookFragmentBookRackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookFragmentBookRackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false means bind receives the ConstraintLayout root. With true the
    // inflater would return the parent instead.
    View root = inflater.inflate(R.layout.book_fragment_book_rack, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookFragmentBookRackBinding bind(@NonNull View rootView) {
    // Leaving the block means a required child view was not found.
    int id;
    missingId: {
      // The ten lookups run in field order. The first null breaks out with id still set, so later
      // ids are not checked. For example, if the checkbox is absent, id is
      // app_book_city_delete_all_cb and the message names that entry.
      id = R.id.app_book_city_data_rv;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.app_book_city_delete_all_tv;
      TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = R.id.app_book_city_delete_all_cb;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.app_book_city_delete_action_tv;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = R.id.app_book_city_delete_cl;
      // The assigned variable fixes the lookup's result type. If a view of another class sits
      // under this id, the generic return throws ClassCastException here instead of breaking out.
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.app_book_city_edit_tv;
      TextView thirdTextView = ViewBindings.findChildViewById(rootView, id);
      if (thirdTextView == null) {
        break missingId;
      }

      id = R.id.app_book_city_list_background;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.app_book_city_no_book_background;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.app_book_city_to_pick_books_tv;
      TextView fourthTextView = ViewBindings.findChildViewById(rootView, id);
      if (fourthTextView == null) {
        break missingId;
      }

      id = R.id.app_reader_home_top_coupon_tv;
      TextView fifthTextView = ViewBindings.findChildViewById(rootView, id);
      if (fifthTextView == null) {
        break missingId;
      }

      // Reached only after all ten lookups returned non-null views. The root cast can still throw
      // if the layout's root is not a ConstraintLayout.
      return new BookFragmentBookRackBinding((ConstraintLayout) rootView, recyclerView, firstTextView, checkBox, secondTextView, contentLayout, thirdTextView, headerLayout, footerLayout, fourthTextView, fifthTextView);
    }
    // id is the first missing one. getResourceName yields a package:id/name string, for example
    // one ending in id/app_book_city_edit_tv when that TextView is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
