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

/**
 * Holds the rank list views, with a custom tsbLayout view and two RecyclerViews.
 */
public final class BookFragmentRankListBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootFrame;

  @NonNull
  public final TextView userStatusTv;

  @NonNull
  public final ConstraintLayout constraintLayout12;

  @NonNull
  public final ConstraintLayout noMoreLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final FrameLayout emptyFrame;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvCommonRank;

  @NonNull
  public final MyRankListTsbRootBook tsbLayout;

  @NonNull
  public final RecyclerView visitLayout;

  /**
   * Three pairs of parameters share a type, so a wrong order among them is not caught by the
   * compiler.
   */
  public BookFragmentRankListBinding(@NonNull FrameLayout rootFrame,
      @NonNull TextView userStatusTv, @NonNull ConstraintLayout constraintLayout12,
      @NonNull ConstraintLayout noMoreLayout, @NonNull ImageView imageView,
      @NonNull FrameLayout emptyFrame, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rvCommonRank, @NonNull MyRankListTsbRootBook tsbLayout,
      @NonNull RecyclerView visitLayout) {
    this.rootFrame = rootFrame;
    this.userStatusTv = userStatusTv;
    this.constraintLayout12 = constraintLayout12;
    this.noMoreLayout = noMoreLayout;
    this.imageView = imageView;
    this.emptyFrame = emptyFrame;
    this.refreshLayout = refreshLayout;
    this.rvCommonRank = rvCommonRank;
    this.tsbLayout = tsbLayout;
    this.visitLayout = visitLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // The root is rootFrame, not emptyFrame, which has the same type.
    return rootFrame;
  }
}
