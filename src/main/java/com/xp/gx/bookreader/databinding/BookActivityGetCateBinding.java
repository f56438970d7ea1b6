/*
 * Binds the book_activity_get_cate layout, whose root is a ConstraintLayout, to seven typed
 * children: four RecyclerViews, a LinearLayout, a SmartRefreshLayout and an ImageView. Both
 * inflate overloads end in bind. bind resolves each child by id in a fixed order and then either
 * constructs the holder or throws an exception naming the first id it could not find. Two of the
 * ids carry an app_rank_list prefix, but like the others they are searched for only inside this
 * layout's tree.
 */
package com.xp.gx.bookreader.databinding;

import android.view.View;
import android.widget.ImageView;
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

public final class BookActivityGetCateBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView firstRecyclerView;

  @NonNull
  public final RecyclerView secondRecyclerView;

  @NonNull
  public final LinearLayout linearContainer;

  @NonNull
  public final RecyclerView thirdRecyclerView;

  @NonNull
  public final RecyclerView fourthRecyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ImageView backImage;

  /**
   * The four RecyclerView parameters share one type, so swapping two arguments would compile but
   * wire the wrong lists to the fields; the order must follow the call at the end of bind.
   */
  public BookActivityGetCateBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView firstRecyclerView, @NonNull RecyclerView secondRecyclerView,
      @NonNull LinearLayout linearContainer, @NonNull RecyclerView thirdRecyclerView,
      @NonNull RecyclerView fourthRecyclerView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull ImageView backImage) {
    this.rootView = rootView;
    this.firstRecyclerView = firstRecyclerView;
    this.secondRecyclerView = secondRecyclerView;
    this.linearContainer = linearContainer;
    this.thirdRecyclerView = thirdRecyclerView;
    this.fourthRecyclerView = fourthRecyclerView;
    this.refreshLayout = refreshLayout;
    this.backImage = backImage;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static BookActivityGetCateBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root gets no container layout params; it is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookActivityGetCateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params here; attachment happens separately, so the value
    // bind receives is the inflated root, not the parent.
    View root = inflater.inflate(R.layout.book_activity_get_cate, parent, false);
    // A true flag needs a non-null parent, because the view is added with addView on that parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookActivityGetCateBinding bind(@NonNull View rootView) {
    // Leaving the block means a required child view was not found.
    int id;
    // If app_get_cate_serialize_rv were absent, the first three lookups would succeed, id would
    // still hold that id at the break, and the exception would name it even if later views were
    // also absent.
    missingId: {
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
      LinearLayout linearContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearContainer == null) {
        break missingId;
      }

      id = R.id.app_get_cate_serialize_rv;
      RecyclerView thirdRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (thirdRecyclerView == null) {
        break missingId;
      }

      id = R.id.app_get_cate_sort_rv;
      RecyclerView fourthRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fourthRecyclerView == null) {
        break missingId;
      }

      // These two ids use an app_rank_list prefix; the R constants resolve to whatever descendant
      // of this tree carries them.
      id = R.id.app_rank_list_smart_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.app_rank_list_iv_back;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      // Only reached after all seven children were found; the cast fails with ClassCastException
      // if the inflated root is not a ConstraintLayout.
      return new BookActivityGetCateBinding((ConstraintLayout) rootView, firstRecyclerView, secondRecyclerView, linearContainer, thirdRecyclerView, fourthRecyclerView, refreshLayout, backImage);
    }
    // The name is resolved through rootView's resources, so the message shows the full id name
    // instead of the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
