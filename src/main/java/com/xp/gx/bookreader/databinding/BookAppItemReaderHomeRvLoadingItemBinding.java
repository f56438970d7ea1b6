package com.xp.gx.bookreader.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Wraps the loading item layout, whose root is the LinearLayout passed in.
 */
public final class BookAppItemReaderHomeRvLoadingItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  public BookAppItemReaderHomeRvLoadingItemBinding(@NonNull LinearLayout rootLayout) {
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }
}
