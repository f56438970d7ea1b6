/*
 * Turns a throwable and its cause chain into a JSON list of entries, outermost first. Each entry
 * holds the exception's package, simple class name, message and stack data. The constructor
 * follows getCause until it reaches null or a throwable it has already seen, so a chain that loops
 * back ends instead of repeating forever.
 */
package app.report;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public final class ExceptionChain implements JsonSerializable {
    @NonNull
    public final ArrayDeque<ExceptionEntry> values;

    public static final class ExceptionEntry implements JsonSerializable {
        @Nullable
        public final String module;

        @NonNull
        public final String type;

        @Nullable
        public final String value;

        @Nullable
        public final ExceptionData stacktrace;

        public ExceptionEntry(@NonNull Throwable throwable) {
            Pair<String, String> values = getPackageAndClass(throwable);
            this.module = values.first;
            this.type = values.second;
            this.value = throwable.getMessage();
            this.stacktrace = new ExceptionData(throwable);
        }

        // splits the class name into its package and its simple name
        private static Pair<String, String> getPackageAndClass(@NonNull Throwable throwable) {
            // "java.lang.IllegalStateException" gives ("java.lang", "IllegalStateException"). The
            // nested class "a.b.Outer$Inner" keeps "Outer$Inner" as its name, and a class with no
            // package gives an empty package string.
            String[] parts = throwable.getClass().getName().split("\\.");
            String className = parts[parts.length - 1];
            StringBuilder packageName = new StringBuilder();
            for (int i = 0; i < parts.length - 1; i++) {
                if (i > 0) {
                    packageName.append('.');
                }
                packageName.append(parts[i]);
            }
            return new Pair<>(packageName.toString(), className);
        }

        @NonNull
        @Override
        public JSONObject toJsonObject() throws JSONException {
            final JSONObject jsonObject = new JSONObject();
            // value comes from getMessage and may be null. org.json's put removes a key when given
            // a null value, so an exception with no message has no "value" key.
            jsonObject.put("type", this.type)
                    .put("value", value)
                    .put("stacktrace", stacktrace.toJsonObject());

            final String module = this.module;
            if (!JsonUtils.isNullOrEmpty(module)) {
                jsonObject.put("module", module);
            }

            return jsonObject;
        }
    }

    public ExceptionChain(@NonNull Throwable e) {
        this.values = new ArrayDeque<>();
        Set<Throwable> exceptionChain = new HashSet<>();

        // If A is caused by B and B's cause is A again, the set stops the walk after the entries
        // A, B.
        while (e != null && !exceptionChain.contains(e)) {
            exceptionChain.add(e);
            ExceptionEntry exceptionEntry = new ExceptionEntry(e);
            this.values.add(exceptionEntry);
            e = e.getCause();
        }
    }
    @NonNull
    @Override
    public JSONObject toJsonObject() throws JSONException {
        return new JSONObject()
                .put("values", JsonUtils.toJsonArray(values));
    }
}
