/*
 * Wraps the book_view_loading layout, exposing only its FrameLayout root. inflate builds the
 * layout and bind casts the root, with no child lookups to fail.
 */
package com.xp.gx.bookreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xp.gx.bookreader.R;

public final class BookViewLoadingBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public BookViewLoadingBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static BookViewLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookViewLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The view is attached afterwards only when requested, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.book_view_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookViewLoadingBinding bind(@NonNull View rootView) {
    // A root of a type other than FrameLayout fails at this cast.
    return new BookViewLoadingBinding((FrameLayout) rootView);
  }
}
