/*
 * Binds the book_fragment_get_cate layout. bind looks up seven child views under the
 * ConstraintLayout root, in the order the constructor takes them, and throws NullPointerException
 * naming the first missing id. Four of them are RecyclerViews told apart only by their ids, so the
 * numbered field names map to ids as listed in bind.
 */
package com.xp.gx.bookreader.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.xp.gx.bookreader.R;

public final class BookFragmentGetCateBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Bound to id activity_new_shelves_loading.
   */
  @NonNull
  public final FrameLayout frameLayout;

  /**
   * firstRecyclerView is app_get_cate_category_rv, secondRecyclerView is app_get_cate_data_rv,
   * thirdRecyclerView is app_get_cate_serialize_rv and fourthRecyclerView is app_get_cate_sort_rv.
   */
  @NonNull
  public final RecyclerView firstRecyclerView;

  @NonNull
  public final RecyclerView secondRecyclerView;

  /**
   * Bound to id app_get_cate_no_data_view.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final RecyclerView thirdRecyclerView;

  @NonNull
  public final RecyclerView fourthRecyclerView;

  /**
   * Bound to id app_rank_list_smart_layout.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Four parameters are RecyclerViews, so a reordered call still compiles. The argument order in
   * bind is the only guard that each list reaches its own field.
   */
  public BookFragmentGetCateBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull FrameLayout frameLayout, @NonNull RecyclerView firstRecyclerView,
      @NonNull RecyclerView secondRecyclerView, @NonNull LinearLayout linearLayout,
      @NonNull RecyclerView thirdRecyclerView, @NonNull RecyclerView fourthRecyclerView,
      @NonNull SmartRefreshLayout refreshLayout) {
    this.rootLayout = rootLayout;
    this.frameLayout = frameLayout;
    this.firstRecyclerView = firstRecyclerView;
    this.secondRecyclerView = secondRecyclerView;
    this.linearLayout = linearLayout;
    this.thirdRecyclerView = thirdRecyclerView;
    this.fourthRecyclerView = fourthRecyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static BookFragmentGetCateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookFragmentGetCateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Not attaching during inflation keeps the returned view the ConstraintLayout root that bind
    // casts.
    View root = inflater.inflate(R.layout.book_fragment_get_cate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookFragmentGetCateBinding bind(@NonNull View rootView) {
    // Leaving the block means a required child view was not found.
    int id;
    missingId: {
      // A missing loading frame is reported before any list is checked, because the lookups stop
      // at the first null.
      id = R.id.activity_new_shelves_loading;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.app_get_cate_category_rv;
      RecyclerView firstRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (firstRecyclerView == null) {
        break missingId;
      }

      id = R.id.app_get_cate_data_rv;
      RecyclerView secondRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (secondRecyclerView == null) {
        break missingId;
      }

      id = R.id.app_get_cate_no_data_view;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.app_get_cate_serialize_rv;
      RecyclerView thirdRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (thirdRecyclerView == null) {
        break missingId;
      }

      // For example, a layout lacking only the sort list passes five lookups, and id is
      // app_get_cate_sort_rv when the block is left.
      id = R.id.app_get_cate_sort_rv;
      RecyclerView fourthRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fourthRecyclerView == null) {
        break missingId;
      }

      id = R.id.app_rank_list_smart_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The root cast happens last, after all children are found.
      return new BookFragmentGetCateBinding((ConstraintLayout) rootView, frameLayout, firstRecyclerView, secondRecyclerView, linearLayout, thirdRecyclerView, fourthRecyclerView, refreshLayout);
    }
    // The message names the id through getResourceName, in package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
