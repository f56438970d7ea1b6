/*
 * Binds the rank list fragment layout, which has a FrameLayout root. bind looks up nine children
 * by id in a fixed order, throws NullPointerException naming the first missing id, and otherwise
 * builds the binding with the root first. Each field corresponds to exactly one id, including a
 * MyRankListTsbRootBook tab view and two RecyclerViews whose field names differ from their ids.
 */
package com.xp.gx.bookreader.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.xp.gx.bookreader.view.MyRankListTsbRootBook;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.xp.gx.bookreader.R;

public final class BookFragmentRankListBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootFrame;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout errorLayout;

  /**
   * errorImage comes from app_book_info_error_ivicon, an id outside the app_rank_list prefix the
   * other lookups use.
   */
  @NonNull
  public final ImageView errorImage;

  @NonNull
  public final FrameLayout loadingLayout;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * novelList is the RecyclerView at app_rank_list_vp.
   */
  @NonNull
  public final RecyclerView novelList;

  /**
   * Must be a MyRankListTsbRootBook or a subclass. Any other view type under
   * app_rank_list_top_roor_tab fails with ClassCastException.
   */
  @NonNull
  public final MyRankListTsbRootBook tabBar;

  /**
   * titleList is the RecyclerView at app_rank_list_top_layout.
   */
  @NonNull
  public final RecyclerView titleList;

  /**
   * Two ConstraintLayouts, two FrameLayouts and two RecyclerViews share types, so the argument
   * order in bind is what keeps novelList and titleList apart.
   */
  public BookFragmentRankListBinding(@NonNull FrameLayout rootFrame,
      @NonNull TextView errorMessage, @NonNull ConstraintLayout contentLayout,
      @NonNull ConstraintLayout errorLayout, @NonNull ImageView errorImage,
      @NonNull FrameLayout loadingLayout, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView novelList, @NonNull MyRankListTsbRootBook tabBar,
      @NonNull RecyclerView titleList) {
    this.rootFrame = rootFrame;
    this.errorMessage = errorMessage;
    this.contentLayout = contentLayout;
    this.errorLayout = errorLayout;
    this.errorImage = errorImage;
    this.loadingLayout = loadingLayout;
    this.refreshLayout = refreshLayout;
    this.novelList = novelList;
    this.tabBar = tabBar;
    this.titleList = titleList;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootFrame;
  }

  @NonNull
  public static BookFragmentRankListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookFragmentRankListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach false makes inflate return the FrameLayout root for bind. With true it would return
    // the parent instead.
    View root = inflater.inflate(R.layout.book_fragment_rank_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookFragmentRankListBinding bind(@NonNull View rootView) {
    // Leaving the block means a required child view was not found.
    int id;
    missingId: {
      // The error message view is checked first. For example, with only app_rank_list_vp missing,
      // six lookups pass and the message names app_rank_list_vp.
      id = R.id.app_rank_list_error_tvempty;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.app_rank_list_content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.app_rank_list_error_layout;
      ConstraintLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.app_book_info_error_ivicon;
      ImageView errorImage = ViewBindings.findChildViewById(rootView, id);
      if (errorImage == null) {
        break missingId;
      }

      id = R.id.app_rank_list_load_layout;
      FrameLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.app_rank_list_smartlayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.app_rank_list_vp;
      RecyclerView novelList = ViewBindings.findChildViewById(rootView, id);
      if (novelList == null) {
        break missingId;
      }

      id = R.id.app_rank_list_top_roor_tab;
      // The generic lookup casts to MyRankListTsbRootBook at this assignment, so a wrong type
      // throws here rather than breaking out.
      MyRankListTsbRootBook tabBar = ViewBindings.findChildViewById(rootView, id);
      if (tabBar == null) {
        break missingId;
      }

      id = R.id.app_rank_list_top_layout;
      RecyclerView titleList = ViewBindings.findChildViewById(rootView, id);
      if (titleList == null) {
        break missingId;
      }

      // Reached after all nine lookups succeed. The root cast to FrameLayout comes last.
      return new BookFragmentRankListBinding((FrameLayout) rootView, errorMessage, contentLayout, errorLayout, errorImage, loadingLayout, refreshLayout, novelList, tabBar, titleList);
    }
    // getResourceName gives package:id/name for the failed id, for example one ending in
    // id/app_rank_list_vp in the case above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
