package com.xp.gx.bookreader.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the shelf screen's views; every field is final and is set only through the constructor.
 */
public final class BookFragmentBookRackBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final TextView textView17;

  /**
   * The arguments are assigned in the order they are declared, so callers must pass each view in
   * its matching position.
   */
  public BookFragmentBookRackBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull RecyclerView recyclerView, @NonNull TextView textView13,
      @NonNull CheckBox checkBox, @NonNull TextView textView14,
      @NonNull ConstraintLayout constraintLayout3, @NonNull TextView textView15,
      @NonNull LinearLayout headerLayout, @NonNull LinearLayout footerLayout,
      @NonNull TextView textView16, @NonNull TextView textView17) {
    this.rootLayout = rootLayout;
    this.recyclerView = recyclerView;
    this.textView13 = textView13;
    this.checkBox = checkBox;
    this.textView14 = textView14;
    this.constraintLayout3 = constraintLayout3;
    this.textView15 = textView15;
    this.headerLayout = headerLayout;
    this.footerLayout = footerLayout;
    this.textView16 = textView16;
    this.textView17 = textView17;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // The root is the rootLayout ConstraintLayout, not the nested constraintLayout3.
    return rootLayout;
  }
}
