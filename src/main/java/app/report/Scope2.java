package app.report;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public final class Scope2  {
    @NonNull
    public final HashMap<String, Object> params = new HashMap<>();

    /**
     * Batch insert params for the {@link Scope2}.
     *
     * @param scope the {@link Scope2} that contains the params to insert.
     */
    public final void putAll(Scope2 scope) {
        if (scope != null && scope.params != null) {
            for (Map.Entry<String, Object> entry : scope.params.entrySet()) {
                // put takes the value first, then the key.
                this.put(entry.getValue(), entry.getKey());
            }
        }
    }

    /**
     * Get a copy of the params in the {@link Map} format.
     *
     * @return the copy of the params.
     */
    @NonNull
    public final HashMap<String, Object> toMap() {
        // Returns a shallow copy, so later puts do not show in it.
        return new HashMap<>(this.params);
    }

    /**
     * Insert a param to scope.
     *
     * @param value the value of the param to insert.
     * @param key   the key of the param to insert.
     */
    public final void put(Object value, String key) {
        // Null or empty keys are dropped without notice.
        if (!JsonUtils.isNullOrEmpty(key)) {
            // Values are stored as strings; null becomes the text "null", so params never holds
            // null values.
            String valueStr = value != null ? value.toString() : "null";
            params.put(key,valueStr);
        }
    }

    /**
     * Constructor to initialize an empty scope.
     */
    public Scope2() {
    }

    /**
     * Clone the given {@link Scope2}.
     *
     * @param scope the {@link Scope2} to clone from.
     */
    public Scope2(Scope2 scope) {
        // scope must be non-null. Its values are copied as they are, already strings.
        this.params.putAll(scope.params);
    }

    /**
     * Construct a {@link Scope2} from the given target {@link Map}.
     *
     * @param params to init from.
     */
    public Scope2(HashMap<String, Object> params) {
        if (params != null) {
            for (Map.Entry<String, Object> param : params.entrySet()) {
                this.put(param.getValue(), param.getKey());
            }
        }
    }
}
