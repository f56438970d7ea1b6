/*
 * Inflates the new shelves list fragment layout under the given parent without attaching it, then
 * checks six child views by numeric id before building the binding around the FrameLayout root.
 * Inflation and the checks live in a single two-argument inflate with no bind method or attach
 * flag, so callers attach getRoot themselves. A missing child raises NullPointerException naming
 * its resource.
 */
package com.xp.gx.bookreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class BookFragmentNewShelvesListBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootFrame;

  @NonNull
  public final ConstraintLayout layout;

  /**
   * Receives the FrameLayout found second, held in the emptyFrame local inside inflate.
   */
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Takes the root and children in the order inflate passes them, and checks nothing itself.
   */
  public BookFragmentNewShelvesListBinding(@NonNull FrameLayout rootFrame,
      @NonNull ConstraintLayout layout, @NonNull FrameLayout frameLayout,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootFrame = rootFrame;
    this.layout = layout;
    this.frameLayout = frameLayout;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootFrame;
  }

  @NonNull
  public static BookFragmentNewShelvesListBinding inflate(@NonNull LayoutInflater layoutInflater,
      @Nullable ViewGroup parent) {
    // The layout is named by a numeric resource id. The parent gives the root layout params, but
    // the false flag leaves it detached, so callers must add getRoot themselves.
    View rootView = layoutInflater.inflate(2131558508, parent, false);
    // Leaving the block means a required child view was not found.
    int id;
    missingId: {
      // The lookups run in order and stop at the first null, which leaves id at that value for the
      // message.
      id = 2131361869;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = 2131361870;
      FrameLayout emptyFrame = ViewBindings.findChildViewById(rootView, id);
      if (emptyFrame == null) {
        break missingId;
      }

      id = 2131361963;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = 2131361964;
      TextView textView70 = ViewBindings.findChildViewById(rootView, id);
      if (textView70 == null) {
        break missingId;}

      id = 2131362436;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131362437;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after every lookup has succeeded.
      return new BookFragmentNewShelvesListBinding((FrameLayout) rootView, layout, emptyFrame,
          recyclerView, refreshLayout);
    }
    // getResourceName converts the numeric id back to a package:type/name string, so the message
    // is readable even though the code uses plain numbers.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
