package app.results;

import java.util.HashMap;
import java.util.Map;

/**
 * Signals collected so far by name, or the reason collection failed.
 */
public final class SignalsResult {
    public final Map<String, String> signals = new HashMap<>();
    public String errorMessage;
}
