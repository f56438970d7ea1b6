/*
 * Wraps the LinearLayout root of the home list loading item. The novel and one-home fragment
 * bindings bind their included loading views through this bind, which only casts and so never
 * throws for missing children.
 */
package com.xp.gx.bookreader.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.xp.gx.bookreader.R;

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

  @NonNull
  public static BookAppItemReaderHomeRvLoadingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookAppItemReaderHomeRvLoadingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates against the parent without attaching, so the returned view is this layout's root
    // and not the parent. The root is added to the parent by hand only when requested.
    View root = inflater.inflate(R.layout.book_app_item_reader_home_rv_loading_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookAppItemReaderHomeRvLoadingItemBinding bind(@NonNull View rootView) {
    return new BookAppItemReaderHomeRvLoadingItemBinding((LinearLayout) rootView);
  }
}
