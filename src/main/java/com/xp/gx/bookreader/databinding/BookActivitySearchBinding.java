package com.xp.gx.bookreader.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds the search screen. historyBinding and leaderboardBinding are nested bindings for included
 * layouts, not plain views.
 */
public final class BookActivitySearchBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ImageView imageViewBack;

  @NonNull
  public final ImageView imageViewClear;

  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final BookViewSearchHistoryBinding historyBinding;

  @NonNull
  public final BookViewSearchLeaderboardBinding leaderboardBinding;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final RecyclerView resultList;

  @NonNull
  public final ImageView imageViewSearch;

  /**
   * Three ImageView arguments (back, clear, search) share a type. Their position alone decides
   * which field each one fills.
   */
  public BookActivitySearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull ImageView imageViewBack,
      @NonNull ImageView imageViewClear, @NonNull EditText searchEditText,
      @NonNull BookViewSearchHistoryBinding historyBinding,
      @NonNull BookViewSearchLeaderboardBinding leaderboardBinding, @NonNull TextView emptyText,
      @NonNull RecyclerView resultList, @NonNull ImageView imageViewSearch) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.imageViewBack = imageViewBack;
    this.imageViewClear = imageViewClear;
    this.searchEditText = searchEditText;
    this.historyBinding = historyBinding;
    this.leaderboardBinding = leaderboardBinding;
    this.emptyText = emptyText;
    this.resultList = resultList;
    this.imageViewSearch = imageViewSearch;
  }

  /**
   * Returns the outer ConstraintLayout root.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
