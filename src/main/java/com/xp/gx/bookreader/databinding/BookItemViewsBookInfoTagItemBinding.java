/*
 * Wraps the book_item_views_book_info_tag_item layout, whose root is a single TextView and the
 * only view exposed. inflate builds the layout and bind casts the root, with no child lookups.
 */
package com.xp.gx.bookreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xp.gx.bookreader.R;

public final class BookItemViewsBookInfoTagItemBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public BookItemViewsBookInfoTagItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static BookItemViewsBookInfoTagItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookItemViewsBookInfoTagItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The view is never attached here; a true attachToParent triggers addView, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.book_item_views_book_info_tag_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookItemViewsBookInfoTagItemBinding bind(@NonNull View rootView) {
    // The root itself must be a TextView; any other type fails at this cast.
    return new BookItemViewsBookInfoTagItemBinding((TextView) rootView);
  }
}
