/*
 * Binds the down reader fragment layout, which has a FrameLayout root. bind finds five children by
 * id in a fixed order, throws NullPointerException naming the first missing one, and otherwise
 * hands all of them with the root to the constructor. Both inflate overloads end in bind, so newly
 * inflated trees and existing trees go through the same checks.
 */
package com.xp.gx.bookreader.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.xp.gx.bookreader.view.DelayedClickConLayoutBook;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.xp.gx.bookreader.R;

public final class BookFragmentDownReaderBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootFrame;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Filled from id app_fragment_reader_loading_view.
   */
  @NonNull
  public final FrameLayout emptyFrame;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView textView;

  /**
   * Filled from id app_fragment_reader_tv_error_root. The lookup succeeds only if that view is a
   * DelayedClickConLayoutBook or a subclass; otherwise a ClassCastException follows.
   */
  @NonNull
  public final DelayedClickConLayoutBook clickLayout;

  public BookFragmentDownReaderBinding(@NonNull FrameLayout rootFrame,
      @NonNull RecyclerView recyclerView, @NonNull FrameLayout emptyFrame,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView textView,
      @NonNull DelayedClickConLayoutBook clickLayout) {
    this.rootFrame = rootFrame;
    this.recyclerView = recyclerView;
    this.emptyFrame = emptyFrame;
    this.refreshLayout = refreshLayout;
    this.textView = textView;
    this.clickLayout = clickLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootFrame;
  }

  @NonNull
  public static BookFragmentDownReaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookFragmentDownReaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach false keeps the returned view the FrameLayout root that bind expects.
    View root = inflater.inflate(R.layout.book_fragment_down_reader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookFragmentDownReaderBinding bind(@NonNull View rootView) {
    // Leaving the block means a required child view was not found.
    int id;
    missingId: {
      // BookFragmentDownRunningBinding looks up the same five R.id names, so removing one from the
      // generated R class breaks both classes.
      id = R.id.app_fragment_reader_listview;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.app_fragment_reader_loading_view;
      FrameLayout emptyFrame = ViewBindings.findChildViewById(rootView, id);
      if (emptyFrame == null) {
        break missingId;
      }

      id = R.id.app_fragment_reader_smartlayout;
      // SmartRefreshLayout comes from an external library, and only the view's presence and type
      // are checked here.
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.app_fragment_reader_tv_error_msg;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.app_fragment_reader_tv_error_root;
      DelayedClickConLayoutBook clickLayout = ViewBindings.findChildViewById(rootView, id);
      if (clickLayout == null) {
        break missingId;
      }

      // The constructor order mirrors the field order, so each argument lands in the field at the
      // same position.
      return new BookFragmentDownReaderBinding((FrameLayout) rootView, recyclerView, emptyFrame, refreshLayout, textView, clickLayout);
    }
    // id is whichever lookup ran last, which is the first view found missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
