/*
 * Wraps the book_view_recommended_for_you_loading layout, exposing only its LinearLayout root.
 * BookFragmentTwoBinding passes an included view to bind, and inflate builds the layout directly;
 * in both cases the root cast is the only check.
 */
package com.xp.gx.bookreader.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.xp.gx.bookreader.R;

public final class BookViewRecommendedForYouLoadingBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    public BookViewRecommendedForYouLoadingBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static BookViewRecommendedForYouLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BookViewRecommendedForYouLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflation never attaches; attachToParent true then requires a non-null parent for
        // addView.
        View root = inflater.inflate(R.layout.book_view_recommended_for_you_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BookViewRecommendedForYouLoadingBinding bind(@NonNull View rootView) {
        // When reached from BookFragmentTwoBinding, the included view found there must itself be a
        // LinearLayout, or this cast throws ClassCastException.
        return new BookViewRecommendedForYouLoadingBinding((LinearLayout) rootView);
    }
}
