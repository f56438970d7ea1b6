/*
 * Extends Material's ExpandableWidget with a setExpanded restricted to library and subclass use.
 */
package ui.base;

import androidx.annotation.RestrictTo;

public interface ExpandableView extends com.google.android.material.expandable.ExpandableWidget {

    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    boolean setExpanded(boolean expanded);
}
