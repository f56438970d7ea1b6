/*
 * Maps type 1 to the category "events"; through throw null, any other value throws a
 * NullPointerException.
 */
package ai.solsavia.analyse.code;

public final class EventNameResolver {
    public static String getEventCategory(int heatMapActivityStateChangeType) {
        switch (heatMapActivityStateChangeType) {
            case 1:
                return "events";
            default:
                throw null;
        }
    }
}
