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

/**
 * Binds the reader screen: a ConstraintLayout root holding a MaxAdView, the reader view, a config
 * view, a click layout, two frames, two TextViews and a bottom layout.
 */
public final class BookActivityReaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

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

  @NonNull
  public final DelayedClickConLayoutBook clickLayout;

  @NonNull
  public final FrameLayout leftFrame;

  @NonNull
  public final FrameLayout rightFrame;

  @NonNull
  public final ConstraintLayout bottomLayout;

  /**
   * Pairs of arguments share a type, such as the two TextViews and the two FrameLayouts, so their
   * order must match the field meanings.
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

  /**
   * Returns the outer ConstraintLayout, not bottomLayout, which is also a ConstraintLayout.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
