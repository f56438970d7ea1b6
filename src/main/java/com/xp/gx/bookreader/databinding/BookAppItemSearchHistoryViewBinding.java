/*
 * Wraps the ConstraintLayout root of the search history item. bind performs only a cast, so any
 * ConstraintLayout is accepted without its children being checked.
 */
package com.xp.gx.bookreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.xp.gx.bookreader.R;

public final class BookAppItemSearchHistoryViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public BookAppItemSearchHistoryViewBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static BookAppItemSearchHistoryViewBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated detached, so the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookAppItemSearchHistoryViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The false flag keeps inflate returning the inflated root. With true it would return the
    // parent, and the cast in bind would then receive that instead.
    View root = inflater.inflate(R.layout.book_app_item_search_history_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookAppItemSearchHistoryViewBinding bind(@NonNull View rootView) {
    return new BookAppItemSearchHistoryViewBinding((ConstraintLayout) rootView);
  }
}
