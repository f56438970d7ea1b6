/*
 * Wraps the FrameLayout root of the book_fragment_a_b_test_choose layout. inflate chains into
 * bind, which needs no child lookups and so fails only when the root is not a FrameLayout.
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

public final class BookFragmentABTestChooseBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public BookFragmentABTestChooseBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static BookFragmentABTestChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookFragmentABTestChooseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout params only. attachToParent true requires a non-null parent,
    // since addView below is called on it directly.
    View root = inflater.inflate(R.layout.book_fragment_a_b_test_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookFragmentABTestChooseBinding bind(@NonNull View rootView) {
    return new BookFragmentABTestChooseBinding((FrameLayout) rootView);
  }
}
