/*
 * Binds the book_view_new_home_fragment_function layout: a LinearLayout root with four required
 * LinearLayout children found by literal numeric ids. bind checks them in the order first, fourth,
 * second, third, throws on the first one that is absent, then builds the binding. The inflate
 * overloads create the layout and delegate to bind, and BookFragmentTwoBinding calls bind on an
 * included view.
 */
package com.xp.gx.bookreader.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.xp.gx.bookreader.R;

public final class BookViewNewHomeFragmentFunctionBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * The four item fields follow the constructor's order, first, fourth, second, third, which is
     * also the lookup order in bind.
     */
    @NonNull
    public final LinearLayout firstItem;

    @NonNull
    public final LinearLayout fourthItem;

    @NonNull
    public final LinearLayout secondItem;

    @NonNull
    public final LinearLayout thirdItem;

    /**
     * The argument order differs from the numeric order of the names, and all four parameters are
     * LinearLayouts, so a mix-up here still compiles.
     */
    public BookViewNewHomeFragmentFunctionBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout firstItem, @NonNull LinearLayout fourthItem,
            @NonNull LinearLayout secondItem, @NonNull LinearLayout thirdItem) {
        this.rootView = rootView;
        this.firstItem = firstItem;
        this.fourthItem = fourthItem;
        this.secondItem = secondItem;
        this.thirdItem = thirdItem;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static BookViewNewHomeFragmentFunctionBinding bind(@NonNull View rootView) {
        // The explicit cast means a child of another type throws ClassCastException rather than
        // the missing-view exception.
        LinearLayout firstItem = (LinearLayout)ViewBindings.findChildViewById(rootView, 2131362167);
        if (firstItem == null) {
            // The literal id is held in a local so getResourceName can turn it into a readable
            // name for the message.
            int id = 2131362167;
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Checked second, so when both the fourth item and a later one are absent, the fourth item
        // is the one reported.
        LinearLayout fourthItem = (LinearLayout)ViewBindings.findChildViewById(rootView, 2131362171);
        if (fourthItem == null) {
            int id = 2131362171;
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        LinearLayout secondItem = (LinearLayout)ViewBindings.findChildViewById(rootView, 2131362174);
        if (secondItem == null) {
            int id = 2131362174;
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        LinearLayout thirdItem = (LinearLayout)ViewBindings.findChildViewById(rootView, 2131362175);
        if (thirdItem == null) {
            int id = 2131362175;
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Runs only after all four children are found; the root must be a LinearLayout.
        return new BookViewNewHomeFragmentFunctionBinding((LinearLayout) rootView, firstItem,
                fourthItem, secondItem, thirdItem);
    }

    @NonNull
    public static BookViewNewHomeFragmentFunctionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BookViewNewHomeFragmentFunctionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Not attached during inflation; a true attachToParent calls addView, so parent must be
        // non-null then.
        View root = inflater.inflate(R.layout.book_view_new_home_fragment_function, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
