/*
 * Binds book_app_dialog_app_updata, which has a ConstraintLayout root, to two TextViews and a
 * close ImageView found by id. inflate creates the tree and calls bind. bind builds the holder
 * only when all three children exist; otherwise it throws, naming the first id that was not found.
 */
package com.xp.gx.bookreader.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.xp.gx.bookreader.R;

public final class BookAppDialogAppUpdataBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  /**
   * Found under app_dialog_net_reeor_tv_ok; titleText comes from app_dialog_net_reeor_tv_title in
   * the same way.
   */
  @NonNull
  public final TextView contentText;

  @NonNull
  public final ImageView closeImage;

  /**
   * The two TextView parameters share a type, so swapping them compiles but puts the wrong view in
   * each field.
   */
  public BookAppDialogAppUpdataBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView titleText, @NonNull TextView contentText, @NonNull ImageView closeImage) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.contentText = contentText;
    this.closeImage = closeImage;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static BookAppDialogAppUpdataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookAppDialogAppUpdataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflated root, not the parent, is returned; attaching below needs a non-null parent.
    View root = inflater.inflate(R.layout.book_app_dialog_app_updata, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookAppDialogAppUpdataBinding bind(@NonNull View rootView) {
    // Leaving the block means a required child view was not found.
    int id;
    // The lookup order is title text, then the second text, then the close image; a layout lacking
    // both text views reports only the title id.
    missingId: {
      id = R.id.app_dialog_net_reeor_tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.app_dialog_net_reeor_tv_ok;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.app_dialog_up_data_close_iv;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      // The cast requires the dialog layout's root to be a ConstraintLayout.
      return new BookAppDialogAppUpdataBinding((ConstraintLayout) rootView, titleText, contentText, closeImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
