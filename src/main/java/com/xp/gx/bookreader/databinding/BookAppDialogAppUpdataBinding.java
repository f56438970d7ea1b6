package com.xp.gx.bookreader.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binds a dialog layout with a title, a content text and a close image under a ConstraintLayout
 * root.
 */
public final class BookAppDialogAppUpdataBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final ImageView closeImage;

  /**
   * titleText and contentText share a type, so their order must not be swapped.
   */
  public BookAppDialogAppUpdataBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView titleText, @NonNull TextView contentText, @NonNull ImageView closeImage) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.contentText = contentText;
    this.closeImage = closeImage;
  }

  /**
   * Returns the dialog's ConstraintLayout root.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
