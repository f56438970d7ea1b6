package com.xp.gx.bookreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xp.gx.bookreader.R;

/**
 * The search screen's top-five leaderboard; leaderboardRoot is the root LinearLayout itself.
 */
public final class BookViewSearchLeaderboardBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView countFiveTextView;

  @NonNull
  public final TextView countFourTextView;

  @NonNull
  public final TextView bookNameFiveView;

  @NonNull
  public final TextView bookNameFourView;

  @NonNull
  public final TextView bookNameOneView;

  @NonNull
  public final TextView bookNameThreeView;

  @NonNull
  public final TextView bookNameTwoView;

  @NonNull
  public final TextView countOneTextView;

  @NonNull
  public final TextView countThreeTextView;

  @NonNull
  public final TextView countTwoTextView;

  @NonNull
  public final ImageView imgFiveView;

  @NonNull
  public final ImageView imgFourView;

  @NonNull
  public final ImageView imgOneView;

  @NonNull
  public final ImageView imgThreeView;

  @NonNull
  public final ImageView imgTwoView;

  @NonNull
  public final LinearLayout leaderboardRoot;

  public BookViewSearchLeaderboardBinding(@NonNull LinearLayout rootView, @NonNull TextView countFiveTextView, @NonNull TextView countFourTextView, @NonNull TextView bookNameFiveView, @NonNull TextView bookNameFourView, @NonNull TextView bookNameOneView, @NonNull TextView bookNameThreeView, @NonNull TextView bookNameTwoView, @NonNull TextView countOneTextView, @NonNull TextView countThreeTextView, @NonNull TextView countTwoTextView, @NonNull ImageView imgFiveView, @NonNull ImageView imgFourView, @NonNull ImageView imgOneView, @NonNull ImageView imgThreeView, @NonNull ImageView imgTwoView, @NonNull LinearLayout leaderboardRoot) {
    this.rootView = rootView;
    this.countFiveTextView = countFiveTextView;
    this.countFourTextView = countFourTextView;
    this.bookNameFiveView = bookNameFiveView;
    this.bookNameFourView = bookNameFourView;
    this.bookNameOneView = bookNameOneView;
    this.bookNameThreeView = bookNameThreeView;
    this.bookNameTwoView = bookNameTwoView;
    this.countOneTextView = countOneTextView;
    this.countThreeTextView = countThreeTextView;
    this.countTwoTextView = countTwoTextView;
    this.imgFiveView = imgFiveView;
    this.imgFourView = imgFourView;
    this.imgOneView = imgOneView;
    this.imgThreeView = imgThreeView;
    this.imgTwoView = imgTwoView;
    this.leaderboardRoot = leaderboardRoot;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static BookViewSearchLeaderboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookViewSearchLeaderboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.book_view_search_leaderboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookViewSearchLeaderboardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.countFiveTextView;
      TextView countFiveTextView = ViewBindings.findChildViewById(rootView, id);
      if (countFiveTextView == null) {
        break missingId;
      }

      id = R.id.countFourTextView;
      TextView countFourTextView = ViewBindings.findChildViewById(rootView, id);
      if (countFourTextView == null) {
        break missingId;
      }

      id = R.id.bookNameFiveView;
      TextView bookNameFiveView = ViewBindings.findChildViewById(rootView, id);
      if (bookNameFiveView == null) {
        break missingId;
      }

      id = R.id.bookNameFourView;
      TextView bookNameFourView = ViewBindings.findChildViewById(rootView, id);
      if (bookNameFourView == null) {
        break missingId;
      }

      id = R.id.bookNameOneView;
      TextView bookNameOneView = ViewBindings.findChildViewById(rootView, id);
      if (bookNameOneView == null) {
        break missingId;
      }

      id = R.id.bookNameThreeView;
      TextView bookNameThreeView = ViewBindings.findChildViewById(rootView, id);
      if (bookNameThreeView == null) {
        break missingId;
      }

      id = R.id.bookNameTwoView;
      TextView bookNameTwoView = ViewBindings.findChildViewById(rootView, id);
      if (bookNameTwoView == null) {
        break missingId;
      }

      id = R.id.countOneTextView;
      TextView countOneTextView = ViewBindings.findChildViewById(rootView, id);
      if (countOneTextView == null) {
        break missingId;
      }

      id = R.id.countThreeTextView;
      TextView countThreeTextView = ViewBindings.findChildViewById(rootView, id);
      if (countThreeTextView == null) {
        break missingId;
      }

      id = R.id.countTwoTextView;
      TextView countTwoTextView = ViewBindings.findChildViewById(rootView, id);
      if (countTwoTextView == null) {
        break missingId;
      }

      id = R.id.imgFiveView;
      ImageView imgFiveView = ViewBindings.findChildViewById(rootView, id);
      if (imgFiveView == null) {
        break missingId;
      }

      id = R.id.imgFourView;
      ImageView imgFourView = ViewBindings.findChildViewById(rootView, id);
      if (imgFourView == null) {
        break missingId;
      }

      id = R.id.imgOneView;
      ImageView imgOneView = ViewBindings.findChildViewById(rootView, id);
      if (imgOneView == null) {
        break missingId;
      }

      id = R.id.imgThreeView;
      ImageView imgThreeView = ViewBindings.findChildViewById(rootView, id);
      if (imgThreeView == null) {
        break missingId;
      }

      id = R.id.imgTwoView;
      ImageView imgTwoView = ViewBindings.findChildViewById(rootView, id);
      if (imgTwoView == null) {
        break missingId;
      }

      LinearLayout leaderboardRoot = (LinearLayout) rootView;
      return new BookViewSearchLeaderboardBinding(leaderboardRoot, countFiveTextView, countFourTextView, bookNameFiveView, bookNameFourView, bookNameOneView, bookNameThreeView, bookNameTwoView, countOneTextView, countThreeTextView, countTwoTextView, imgFiveView, imgFourView, imgOneView, imgThreeView, imgTwoView, leaderboardRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
