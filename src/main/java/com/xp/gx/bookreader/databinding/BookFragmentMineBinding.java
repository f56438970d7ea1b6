/*
 * Wraps the LinearLayout root of the mine fragment layout, with no child lookups. inflate builds
 * the tree, and bind stores the cast root that getRoot later returns.
 */
package com.xp.gx.bookreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xp.gx.bookreader.R;

public final class BookFragmentMineBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public BookFragmentMineBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static BookFragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated detached, without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookFragmentMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false returns the root itself. With attachToParent true, the root is
    // then added as the parent's last child.
    View root = inflater.inflate(R.layout.book_fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookFragmentMineBinding bind(@NonNull View rootView) {
    return new BookFragmentMineBinding((LinearLayout) rootView);
  }
}
