/*
 * Binds book_activity_ranking_list, whose root is a MyRankListBackViewBook, to its single required
 * child, a DelayedClickImageViewBook under app_rank_list_iv_back. Both inflate overloads create
 * the tree and call bind. bind either returns the holder or throws an exception naming the missing
 * id.
 */
package com.xp.gx.bookreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.xp.gx.bookreader.view.DelayedClickImageViewBook;
import com.xp.gx.bookreader.view.MyRankListBackViewBook;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.xp.gx.bookreader.R;

public final class BookActivityRankingListBinding implements ViewBinding {
  @NonNull
  public final MyRankListBackViewBook rootView;

  @NonNull
  public final DelayedClickImageViewBook bookIdRankListBack;

  public BookActivityRankingListBinding(@NonNull MyRankListBackViewBook rootView,
      @NonNull DelayedClickImageViewBook bookIdRankListBack) {
    this.rootView = rootView;
    this.bookIdRankListBack = bookIdRankListBack;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static BookActivityRankingListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookActivityRankingListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout params only; attaching is left to the next step, so bind receives
    // the inflated root.
    View root = inflater.inflate(R.layout.book_activity_ranking_list, parent, false);
    // A true flag needs a non-null parent for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookActivityRankingListBinding bind(@NonNull View rootView) {
    // Leaving the block means a required child view was not found.
    int id;
    missingId: {
      // The same id name is also looked up in BookActivityGetCateBinding as an ImageView; each
      // lookup searches only the tree it is given, so the two do not clash.
      id = R.id.app_rank_list_iv_back;
      DelayedClickImageViewBook bookIdRankListBack = ViewBindings.findChildViewById(rootView, id);
      if (bookIdRankListBack == null) {
        break missingId;
      }

      // The cast requires the layout root to be a MyRankListBackViewBook; otherwise
      // ClassCastException is thrown.
      return new BookActivityRankingListBinding((MyRankListBackViewBook) rootView, bookIdRankListBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
