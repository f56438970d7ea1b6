/*
 * Inflates a layout and binds its ConstraintLayout root plus six required children (a
 * DelayedClickImageViewBook, three TextViews, an ImageView and a RecyclerView) in one step.
 * Inflation and lookup both happen inside the single inflate method, always with no parent, so the
 * root is never attached here. The resource ids are integer literals, and each lookup still
 * records its id so that a failure can be reported by resource name.
 */
package com.xp.gx.bookreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xp.gx.bookreader.view.DelayedClickImageViewBook;

public final class BookAppDialogReaderSectionsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final DelayedClickImageViewBook backButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final RecyclerView sectionList;

  /**
   * firstText, secondText and titleText share a type, so argument order alone decides which view
   * each field holds.
   */
  public BookAppDialogReaderSectionsBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull DelayedClickImageViewBook backButton, @NonNull TextView titleText,
      @NonNull ImageView imageView, @NonNull TextView firstText, @NonNull TextView secondText,
      @NonNull RecyclerView sectionList) {
    this.rootLayout = rootLayout;
    this.backButton = backButton;
    this.titleText = titleText;
    this.imageView = imageView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.sectionList = sectionList;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static BookAppDialogReaderSectionsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the returned root carries no container layout params until it is added
    // somewhere.
    View rootView = inflater.inflate(2131558472, null, false);
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // Lookups run in the order of the id literals. For example, if the third child is absent, the
    // first two succeed and the message names the third id.
    missingId: {
      id = 2131361976;
      DelayedClickImageViewBook backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = 2131361981;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362005;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131362006;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = 2131362007;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = 2131362029;
      RecyclerView sectionList = ViewBindings.findChildViewById(rootView, id);
      if (sectionList == null) {
        break missingId;
      }

      // Reached only when all six children were found; the root must be a ConstraintLayout for the
      // cast.
      return new BookAppDialogReaderSectionsBinding((ConstraintLayout) rootView, backButton,
          titleText, imageView, firstText, secondText, sectionList);
    }
    // getResourceName resolves the int left in id to its full name and throws
    // Resources.NotFoundException if no resource has that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
