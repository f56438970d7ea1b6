package com.xp.gx.bookreader.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.xp.gx.bookreader.view.MyPublishedViewBookBook;

/**
 * Binds a ConstraintLayout root that wraps a list, a progress bar, a published view and three
 * TextViews.
 */
public final class BookActivityUserSelectedTypeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final RecyclerView listRecyclerView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final MyPublishedViewBookBook publishedView;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  /**
   * contentLayout has the same type as rootView, and the three TextViews share a type, so argument
   * order matters.
   */
  public BookActivityUserSelectedTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView titleText, @NonNull ConstraintLayout contentLayout,
      @NonNull RecyclerView listRecyclerView, @NonNull ProgressBar progressBar,
      @NonNull MyPublishedViewBookBook publishedView, @NonNull TextView firstText,
      @NonNull TextView secondText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
    this.listRecyclerView = listRecyclerView;
    this.progressBar = progressBar;
    this.publishedView = publishedView;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  /**
   * Returns the outer root, not contentLayout.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
