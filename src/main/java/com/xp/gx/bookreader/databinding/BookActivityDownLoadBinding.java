package com.xp.gx.bookreader.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.xp.gx.bookreader.view.DelayedClickImageViewBook;
import com.xp.gx.bookreader.view.DelayedClickTextViewBook;
import com.xp.gx.bookreader.view.MyTabLayoutBook;

/**
 * Holds the views of one screen layout, with a LinearLayout as the root. All fields are final and
 * set once in the constructor, so the binding never points at different views later.
 */
public final class BookActivityDownLoadBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DelayedClickTextViewBook firstTextButton;

  @NonNull
  public final DelayedClickImageViewBook imageButton;

  @NonNull
  public final DelayedClickTextViewBook secondTextButton;

  @NonNull
  public final DelayedClickTextViewBook thirdTextButton;

  @NonNull
  public final LinearLayout tabContainer;

  @NonNull
  public final DelayedClickImageViewBook closeImageButton;

  @NonNull
  public final MyTabLayoutBook tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Takes the root and its child views in a fixed order. Several arguments share a type, so
   * swapping two of them still compiles but binds the wrong view.
   */
  public BookActivityDownLoadBinding(@NonNull LinearLayout rootView,
      @NonNull DelayedClickTextViewBook firstTextButton,
      @NonNull DelayedClickImageViewBook imageButton,
      @NonNull DelayedClickTextViewBook secondTextButton,
      @NonNull DelayedClickTextViewBook thirdTextButton, @NonNull LinearLayout tabContainer,
      @NonNull DelayedClickImageViewBook closeImageButton, @NonNull MyTabLayoutBook tabLayout,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.firstTextButton = firstTextButton;
    this.imageButton = imageButton;
    this.secondTextButton = secondTextButton;
    this.thirdTextButton = thirdTextButton;
    this.tabContainer = tabContainer;
    this.closeImageButton = closeImageButton;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  /**
   * Returns the same LinearLayout stored as rootView, typed as a plain View.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
