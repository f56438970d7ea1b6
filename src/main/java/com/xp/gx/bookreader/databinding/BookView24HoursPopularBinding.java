/*
 * Binds the book_view_24_hours_popular layout, requiring two text children found by literal
 * numeric ids and keeping one of them. It works through inflate or through bind on an included
 * view, which is how BookFragmentTwoBinding reaches it.
 */
package com.xp.gx.bookreader.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.xp.gx.bookreader.R;

public final class BookView24HoursPopularBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView titleText;

    public BookView24HoursPopularBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView titleText) {
        this.rootView = rootView;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static BookView24HoursPopularBinding bind(@NonNull View rootView) {
        // The id is passed as an integer literal and turned into a name only when the view is
        // missing, for the message.
        TextView titleText = (TextView)ViewBindings.findChildViewById(rootView, 2131362064);
        if (titleText == null) {
            // Each check throws at once instead of jumping to a shared handler, so the first
            // absent view stops bind.
            int id = 2131362064;
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The second text view is required by the layout but not kept as a field
        TextView textView2 = (TextView)ViewBindings.findChildViewById(rootView, 2131362065);
        if (textView2 == null) {
            int id = 2131362065;
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root is cast only after both checks pass, so a missing child is reported ahead of a
        // wrong root type.
        return new BookView24HoursPopularBinding((ConstraintLayout) rootView,
                titleText);
    }

    @NonNull
    public static BookView24HoursPopularBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BookView24HoursPopularBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflation never attaches; if attachToParent is true, the non-null parent receives the
        // root through addView.
        View root = inflater.inflate(R.layout.book_view_24_hours_popular, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
