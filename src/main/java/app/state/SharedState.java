/*
 * Holds a static initialized flag and one eagerly created shared instance, limited to
 * library-group use.
 */
package app.state;

import androidx.annotation.RestrictTo;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public final class SharedState {
    public static boolean initialized;
    public static final SharedState instance = new SharedState();

}
