/*
 * Binds book_activity_reader, which has a ConstraintLayout root, to nine children: an AppLovin
 * MaxAdView, a ReaderViewBookBook, a MyReaderConfigViewBook, a DelayedClickConLayoutBook, two
 * TextViews, two FrameLayouts and an inner ConstraintLayout. inflate builds the tree and hands its
 * root to bind. bind resolves the children by id in order and builds the holder only when all nine
 * exist; otherwise it throws, naming the first id it did not find. Callers use the public fields
 * afterwards, and getRoot returns that same ConstraintLayout.
 */
package com.xp.gx.bookreader.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.applovin.mediation.ads.MaxAdView;
import com.xp.gx.bookreader.reader.view.ReaderViewBookBook;
import com.xp.gx.bookreader.view.DelayedClickConLayoutBook;
import com.xp.gx.bookreader.view.MyReaderConfigViewBook;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.xp.gx.bookreader.R;

public final class BookActivityReaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Found under app_activity_ad_view_root; this is the first lookup, so a layout without it fails
   * before any other child is checked.
   */
  @NonNull
  public final MaxAdView adView;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final ReaderViewBookBook readerView;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final MyReaderConfigViewBook configView;

  /**
   * Found under app_reader_activity_error_root.
   */
  @NonNull
  public final DelayedClickConLayoutBook clickLayout;

  /**
   * Found under app_reader_activity_loading_root; rightFrame is the view under
   * app_reader_activity_loading_root2.
   */
  @NonNull
  public final FrameLayout leftFrame;

  @NonNull
  public final FrameLayout rightFrame;

  /**
   * Found under app_reader_config_bottom_root; it is a ConstraintLayout nested in the tree,
   * separate from rootView.
   */
  @NonNull
  public final ConstraintLayout bottomLayout;

  /**
   * Both TextView parameters and both FrameLayout parameters share a type, so the argument order
   * alone decides which view each field receives.
   */
  public BookActivityReaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaxAdView adView, @NonNull TextView firstTextView,
      @NonNull ReaderViewBookBook readerView, @NonNull TextView secondTextView,
      @NonNull MyReaderConfigViewBook configView,
      @NonNull DelayedClickConLayoutBook clickLayout, @NonNull FrameLayout leftFrame,
      @NonNull FrameLayout rightFrame, @NonNull ConstraintLayout bottomLayout) {
    this.rootView = rootView;
    this.adView = adView;
    this.firstTextView = firstTextView;
    this.readerView = readerView;
    this.secondTextView = secondTextView;
    this.configView = configView;
    this.clickLayout = clickLayout;
    this.leftFrame = leftFrame;
    this.rightFrame = rightFrame;
    this.bottomLayout = bottomLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static BookActivityReaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookActivityReaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root that bind
    // needs, while still taking layout params from parent; with true the inflater would return
    // parent.
    View root = inflater.inflate(R.layout.book_activity_reader, parent, false);
    // Attaching requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookActivityReaderBinding bind(@NonNull View rootView) {
    // Leaving the block means a required child view was not found.
    int id;
    // The id set before each lookup is the one the exception reports. For example, if textView2 is
    // missing after the first three lookups succeed, the message names textView2.
    missingId: {
      id = R.id.app_activity_ad_view_root;
      MaxAdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.app_activity_reader_tv_zhangjie_pro;
      TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = R.id.app_activity_reader_view;
      ReaderViewBookBook readerView = ViewBindings.findChildViewById(rootView, id);
      if (readerView == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = R.id.app_reader_activity_config;
      MyReaderConfigViewBook configView = ViewBindings.findChildViewById(rootView, id);
      if (configView == null) {
        break missingId;
      }

      id = R.id.app_reader_activity_error_root;
      DelayedClickConLayoutBook clickLayout = ViewBindings.findChildViewById(rootView, id);
      if (clickLayout == null) {
        break missingId;
      }

      id = R.id.app_reader_activity_loading_root;
      FrameLayout leftFrame = ViewBindings.findChildViewById(rootView, id);
      if (leftFrame == null) {
        break missingId;
      }

      id = R.id.app_reader_activity_loading_root2;
      FrameLayout rightFrame = ViewBindings.findChildViewById(rootView, id);
      if (rightFrame == null) {
        break missingId;
      }

      id = R.id.app_reader_config_bottom_root;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      // Only reached when all nine lookups returned a view; a root of any type other than
      // ConstraintLayout fails this cast.
      return new BookActivityReaderBinding((ConstraintLayout) rootView, adView, firstTextView, readerView, secondTextView, configView, clickLayout, leftFrame, rightFrame, bottomLayout);
    }
    // Resolves the int left in id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
