/*
 * Binds the home list error item layout, whose root is a LinearLayout. Before wrapping the root,
 * bind requires that one child TextView exists. The novel and one-home fragment bindings call this
 * bind on their included error views.
 */
package com.xp.gx.bookreader.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.xp.gx.bookreader.R;

public final class BookAppItemReaderHomeRvErrorItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  public BookAppItemReaderHomeRvErrorItemBinding(@NonNull LinearLayout rootLayout) {
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static BookAppItemReaderHomeRvErrorItemBinding bind(@NonNull View rootView) {
    // Leaving the block means a required child view was not found.
    int id;
    // Control leaves this block only through break, so reaching the line after it always means the
    // lookup failed and id still holds the id that was tried.
    missingId: {
      id = 2131361964;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      return new BookAppItemReaderHomeRvErrorItemBinding((LinearLayout) rootView);
    }
    // getResourceName turns the numeric id into a package:type/name string for the message. An id
    // with no resource entry would throw Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static BookAppItemReaderHomeRvErrorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookAppItemReaderHomeRvErrorItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.book_app_item_reader_home_rv_error_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
