package priority;

import com.google.android.datatransport.Priority;

public final class PriorityMapping {
    /** The priority stored under its ordinal; the first (DEFAULT) for unknown values. */
    public static Priority valueOf(int value) {
        Priority[] values = Priority.values();
        return value >= 0 && value < values.length ? values[value] : Priority.values()[0];
    }
}
