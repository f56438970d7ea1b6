package com.xp.gx.bookreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.xp.gx.bookreader.view.DelayedClickImageViewBook;
import com.xp.gx.bookreader.view.MyRankListBackViewBook;

/**
 * The root itself is a MyRankListBackViewBook, not a plain layout, and it holds one back button.
 */
public final class BookActivityRankingListBinding implements ViewBinding {
  @NonNull
  public final MyRankListBackViewBook rootView;

  @NonNull
  public final DelayedClickImageViewBook backButton;

  public BookActivityRankingListBinding(@NonNull MyRankListBackViewBook rootView,
      @NonNull DelayedClickImageViewBook backButton) {
    this.rootView = rootView;
    this.backButton = backButton;
  }

  /**
   * Returns the MyRankListBackViewBook root, typed as View.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
