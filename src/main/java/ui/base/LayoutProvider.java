/*
 * Supplies a ViewGroup layout that is declared never null.
 */
package ui.base;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

public interface LayoutProvider {

    @NonNull
    ViewGroup getLayout();
}
