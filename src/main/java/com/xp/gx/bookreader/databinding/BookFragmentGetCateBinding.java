package com.xp.gx.bookreader.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds the category screen's views, including four RecyclerViews that are told apart only by
 * their field names.
 */
public final class BookFragmentGetCateBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final FrameLayout emptyFrame;

  @NonNull
  public final RecyclerView categoryRecyclerView;

  @NonNull
  public final RecyclerView chooseRecyclerView;

  @NonNull
  public final LinearLayout textView67;

  @NonNull
  public final RecyclerView homePageRecyclerView;

  @NonNull
  public final RecyclerView subCategoryRecyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Four RecyclerView parameters share one type, so the compiler cannot catch a wrong order among
   * them.
   */
  public BookFragmentGetCateBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull FrameLayout emptyFrame, @NonNull RecyclerView categoryRecyclerView,
      @NonNull RecyclerView chooseRecyclerView, @NonNull LinearLayout textView67,
      @NonNull RecyclerView homePageRecyclerView, @NonNull RecyclerView subCategoryRecyclerView,
      @NonNull SmartRefreshLayout refreshLayout) {
    this.rootLayout = rootLayout;
    this.emptyFrame = emptyFrame;
    this.categoryRecyclerView = categoryRecyclerView;
    this.chooseRecyclerView = chooseRecyclerView;
    this.textView67 = textView67;
    this.homePageRecyclerView = homePageRecyclerView;
    this.subCategoryRecyclerView = subCategoryRecyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }
}
