package com.xp.gx.bookreader.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds a layout with a ConstraintLayout root, four RecyclerViews, a SmartRefreshLayout and a back
 * image. Every reference is final and fixed at construction.
 */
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
   * The four RecyclerView parameters share one type, so the compiler cannot catch a mix-up in
   * their order.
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

  /**
   * Returns the ConstraintLayout root that was passed in.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
