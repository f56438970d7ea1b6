/*
 * Binds book_activity_user_selected_type, which has a ConstraintLayout root, to seven children:
 * three TextViews, an inner ConstraintLayout, a RecyclerView, a ProgressBar and a
 * MyPublishedViewBookBook. inflate builds the tree and passes the root to bind. bind resolves the
 * children by id in order and constructs the holder only when all of them are present; otherwise
 * it throws, naming the first id that is missing.
 */
package com.xp.gx.bookreader.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.xp.gx.bookreader.view.MyPublishedViewBookBook;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.xp.gx.bookreader.R;

public final class BookActivityUserSelectedTypeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  /**
   * Found under app_activity_root and matched among descendants only, so it is a ConstraintLayout
   * nested inside rootView rather than rootView itself.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final RecyclerView listRecyclerView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Found under dialog_user_sele_type_tv_btn; the view there must be a MyPublishedViewBookBook, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final MyPublishedViewBookBook publishedView;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  /**
   * titleText, firstText and secondText share a type, so their order must follow the call in bind.
   */
  public BookActivityUserSelectedTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView titleText, @NonNull ConstraintLayout contentLayout,
      @NonNull RecyclerView listRecyclerView, @NonNull ProgressBar progressBar,
      @NonNull MyPublishedViewBookBook publishedView, @NonNull TextView firstText,
      @NonNull TextView secondText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
    this.listRecyclerView = listRecyclerView;
    this.progressBar = progressBar;
    this.publishedView = publishedView;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static BookActivityUserSelectedTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookActivityUserSelectedTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Returns the inflated root with parent-based layout params; it is attached below only when
    // the flag is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.book_activity_user_selected_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookActivityUserSelectedTypeBinding bind(@NonNull View rootView) {
    // Leaving the block means a required child view was not found.
    int id;
    // For example, if dialog_user_sele_type_loading is absent, the first three lookups succeed, id
    // holds that id at the break, and the exception names it.
    missingId: {
      id = R.id.dialog_user_sele_type_tvtitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.app_activity_root;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.dialog_user_sele_type_listview;
      RecyclerView listRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (listRecyclerView == null) {
        break missingId;
      }

      id = R.id.dialog_user_sele_type_loading;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.dialog_user_sele_type_tv_btn;
      MyPublishedViewBookBook publishedView = ViewBindings.findChildViewById(rootView, id);
      if (publishedView == null) {
        break missingId;
      }

      id = R.id.dialog_user_sele_type_tv_number;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.dialog_user_sele_type_tvskip;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the cast requires a ConstraintLayout at the
      // layout root.
      return new BookActivityUserSelectedTypeBinding((ConstraintLayout) rootView, titleText, contentLayout, listRecyclerView, progressBar, publishedView, firstText, secondText);
    }
    // Turns the id left at the break into its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
