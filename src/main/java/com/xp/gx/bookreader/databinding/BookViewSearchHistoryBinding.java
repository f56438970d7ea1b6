/*
 * Binds the book_view_search_history layout: a ConstraintLayout root with the ImageView
 * imageViewDelete and the RecyclerView historyList. bind looks up imageViewDelete before
 * historyList and throws for the first one missing, naming it by resource name. inflate builds the
 * layout and delegates to bind.
 */
package com.xp.gx.bookreader.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.xp.gx.bookreader.R;

public final class BookViewSearchHistoryBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView historyList;

    @NonNull
    public final ImageView imageViewDelete;

    /**
     * The constructor takes the image before the list, the opposite of the field declaration
     * order.
     */
    public BookViewSearchHistoryBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView imageViewDelete, @NonNull RecyclerView historyList) {
        this.rootView = rootView;
        this.imageViewDelete = imageViewDelete;
        this.historyList = historyList;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static BookViewSearchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BookViewSearchHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false keeps the view unattached; with attachToParent true, parent must be non-null for
        // the addView below.
        View root = inflater.inflate(R.layout.book_view_search_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Because imageViewDelete is checked first, when both children are absent the reported id is
     * imageViewDelete.
     */
    @NonNull
    public static BookViewSearchHistoryBinding bind(@NonNull View rootView) {
        // Leaving the block means a required child view was not found.
        int id;
        // Both lookups store their id first, so a break leaves the failing id in place for the
        // message.
        missingId: {
            id = R.id.imageViewDelete;
            ImageView imageViewDelete = ViewBindings.findChildViewById(rootView, id);
            if (imageViewDelete == null) {
                break missingId;
            }

            id = R.id.historyList;
            RecyclerView historyList = ViewBindings.findChildViewById(rootView, id);
            if (historyList == null) {
                break missingId;
            }

            // Reached only when both children are found; the root cast throws ClassCastException
            // if the root is not a ConstraintLayout.
            return new BookViewSearchHistoryBinding((ConstraintLayout) rootView, imageViewDelete, historyList);
        }
        // Converts the failing integer id into its resource name so the exception names the layout
        // entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
