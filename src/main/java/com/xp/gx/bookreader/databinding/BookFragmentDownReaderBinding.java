package com.xp.gx.bookreader.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.xp.gx.bookreader.view.DelayedClickConLayoutBook;

/**
 * Holds the views of one download list page, and has the same shape as
 * BookFragmentDownRunningBinding.
 */
public final class BookFragmentDownReaderBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootFrame;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FrameLayout emptyFrame;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView textView;

  @NonNull
  public final DelayedClickConLayoutBook clickLayout;

  /**
   * Two FrameLayouts are passed side by side here, so swapping rootFrame and emptyFrame still
   * compiles but gives the wrong root.
   */
  public BookFragmentDownReaderBinding(@NonNull FrameLayout rootFrame,
      @NonNull RecyclerView recyclerView, @NonNull FrameLayout emptyFrame,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView textView,
      @NonNull DelayedClickConLayoutBook clickLayout) {
    this.rootFrame = rootFrame;
    this.recyclerView = recyclerView;
    this.emptyFrame = emptyFrame;
    this.refreshLayout = refreshLayout;
    this.textView = textView;
    this.clickLayout = clickLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootFrame;
  }
}
