package com.xp.gx.bookreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binds a layout whose only bound view is its ConstraintLayout root.
 */
public final class BookActivityStartBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public BookActivityStartBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  /**
   * Returns the root given to the constructor.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
