/*
 * Binds book_activity_search, which has a ConstraintLayout root, to a refresh layout, three image
 * views, an EditText, a text view, a result list and two nested bindings for included sections.
 * inflate builds the tree and hands the root to bind, which finds each child by id in order. For
 * each included section, bind first finds that section's root view and then delegates to the
 * section's own bind. The holder is constructed only when every step succeeds; otherwise an
 * exception names the first id that was missing.
 */
package com.xp.gx.bookreader.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.xp.gx.bookreader.R;

public final class BookActivitySearchBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ImageView imageViewBack;

  @NonNull
  public final ImageView imageViewClear;

  @NonNull
  public final EditText searchEditText;

  /**
   * A nested binding rather than a view; it is built by BookViewSearchHistoryBinding.bind from the
   * view found under historyRoot, and the section's views are reached through its fields.
   */
  @NonNull
  public final BookViewSearchHistoryBinding historyBinding;

  /**
   * Built the same way from the view under leaderboardRoot.
   */
  @NonNull
  public final BookViewSearchLeaderboardBinding leaderboardBinding;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final RecyclerView resultList;

  @NonNull
  public final ImageView imageViewSearch;

  /**
   * Three parameters are ImageViews, so the argument order alone decides which field gets the
   * back, clear and search views.
   */
  public BookActivitySearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull ImageView imageViewBack,
      @NonNull ImageView imageViewClear, @NonNull EditText searchEditText,
      @NonNull BookViewSearchHistoryBinding historyBinding,
      @NonNull BookViewSearchLeaderboardBinding leaderboardBinding, @NonNull TextView emptyText,
      @NonNull RecyclerView resultList, @NonNull ImageView imageViewSearch) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.imageViewBack = imageViewBack;
    this.imageViewClear = imageViewClear;
    this.searchEditText = searchEditText;
    this.historyBinding = historyBinding;
    this.leaderboardBinding = leaderboardBinding;
    this.emptyText = emptyText;
    this.resultList = resultList;
    this.imageViewSearch = imageViewSearch;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static BookActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookActivitySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root and only borrows parent for
    // layout params; adding it to parent is done below, and a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.book_activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookActivitySearchBinding bind(@NonNull View rootView) {
    // Leaving the block means a required child view was not found.
    int id;
    missingId: {
      // searchRefresh is checked first, so a layout missing several children reports this id
      // before any other.
      id = R.id.searchRefresh;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.imageViewBack;
      ImageView imageViewBack = ViewBindings.findChildViewById(rootView, id);
      if (imageViewBack == null) {
        break missingId;
      }

      id = R.id.imageViewClear;
      ImageView imageViewClear = ViewBindings.findChildViewById(rootView, id);
      if (imageViewClear == null) {
        break missingId;
      }

      id = R.id.searchEditText;
      EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      // Finding the include's root first lets a missing section be reported under historyRoot.
      // Only then does the nested bind run, and any exception it raises for its own children
      // passes out of this method before the remaining lookups are tried.
      id = R.id.historyRoot;
      View historyBindingView = ViewBindings.findChildViewById(rootView, id);
      if (historyBindingView == null) {
        break missingId;
      }
      // Created before emptyText, resultList and imageViewSearch are checked, so if one of those
      // lookups fails afterwards, this nested binding is simply discarded.
      BookViewSearchHistoryBinding historyBinding = BookViewSearchHistoryBinding.bind(historyBindingView);

      // Same two-step pattern as the history section: the root view is checked here, then its own
      // bind checks its children.
      id = R.id.leaderboardRoot;
      View leaderboardBindingView = ViewBindings.findChildViewById(rootView, id);
      if (leaderboardBindingView == null) {
        break missingId;
      }
      BookViewSearchLeaderboardBinding leaderboardBinding = BookViewSearchLeaderboardBinding.bind(leaderboardBindingView);

      id = R.id.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.resultList;
      RecyclerView resultList = ViewBindings.findChildViewById(rootView, id);
      if (resultList == null) {
        break missingId;
      }

      id = R.id.imageViewSearch;
      ImageView imageViewSearch = ViewBindings.findChildViewById(rootView, id);
      if (imageViewSearch == null) {
        break missingId;
      }

      // Reached only after all nine lookups and both nested binds succeed; the root must be a
      // ConstraintLayout for the cast.
      return new BookActivitySearchBinding((ConstraintLayout) rootView, refreshLayout, imageViewBack, imageViewClear, searchEditText, historyBinding, leaderboardBinding, emptyText, resultList, imageViewSearch);
    }
    // Resolves the id left at the break to its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
