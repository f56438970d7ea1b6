/*
 * Wraps an existing JSONObject so that writes and removals with an empty name or a name starting
 * with '#' are refused with a log entry instead of an error. Every read, the key list, the length
 * and the string form come from the wrapped object. Each accepted write is applied to the wrapped
 * object first, and then the resulting value is copied into the inherited storage. The constructor
 * copies the entries that already exist without checking their names, so '#' keys that are already
 * present stay readable and serialised.
 */
package ai.solsavia.analyse.code;

import ai.solsavia.common.util.log.DevLog;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一个安全的 JSONObject 包装器，用于防止设置以 '#' 开头的非法属性名。
 * 系统会过滤并拦截所有以 '#' 开头的属性设置操作
 */
public class SafeJSONObject extends JSONObject {

    public static final String logPrefix = "\u02bb\u02bd\u02be\u02c8";

    /**
     * All entries live here. Every overridden read and write goes to this object; each write is
     * also mirrored into the inherited storage, which the platform serializer writes when this
     * wrapper is nested in another JSON object or array.
     */
    public final JSONObject delegate;

    /**
     * Counts the wrapped object's entries, which can differ from the inherited storage once the
     * wrapped object is changed through another reference.
     */
    @Override
    public int length() {
        return delegate.length();
    }

    /**
     * The wrapper does not copy the given object. Later changes made through either reference are
     * seen by both, though a nested wrapper serializes only its entries at wrapping and its own
     * writes.
     */
    public SafeJSONObject(@NonNull JSONObject json) {
        this.delegate = json;
        // Every existing key is copied, including names that isValidKey would refuse; a key whose
        // copy throws is printed and missing from the inherited storage only.
        for (Iterator<String> it = json.keys(); it.hasNext(); ) {
            try {
                mirror(it.next());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies the wrapped object's current value rather than the argument, so after accumulate both
     * sides hold the same resulting array, and a key the wrapped object no longer has is removed
     * from the inherited storage as well, because put with a null value removes the name.
     */
    private void mirror(String name) throws JSONException {
        super.put(name, delegate.opt(name));
    }

    @NonNull
    @Override
    public JSONObject put(@NonNull String name, boolean value) throws JSONException {
        if (isValidKey(name)) {
            delegate.put(name, value);
            mirror(name);
        }
        return this;
    }

    @NonNull
    @Override
    public JSONObject put(@NonNull String name, double value) throws JSONException {
        // A NaN or infinite value makes the wrapped object throw before the value is copied, so
        // both sides stay unchanged.
        if (isValidKey(name)) {
            delegate.put(name, value);
            mirror(name);
        }
        return this;
    }

    @NonNull
    @Override
    public JSONObject put(@NonNull String name, int value) throws JSONException {
        if (isValidKey(name)) {
            delegate.put(name, value);
            mirror(name);
        }
        return this;
    }

    @NonNull
    @Override
    public JSONObject put(@NonNull String name, long value) throws JSONException {
        if (isValidKey(name)) {
            delegate.put(name, value);
            mirror(name);
        }
        return this;
    }

    @NonNull
    @Override
    public JSONObject put(@NonNull String name, @Nullable Object value) throws JSONException {
        // A null value removes the name from the wrapped object, and the copy step then removes it
        // from the inherited storage as well.
        if (isValidKey(name)) {
            delegate.put(name, value);
            mirror(name);
        }
        return this;
    }

    @NonNull
    @Override
    public JSONObject accumulate(@NonNull String name, @Nullable Object value) throws JSONException {
        if (isValidKey(name)) {
            delegate.accumulate(name, value);
            mirror(name);
        }
        return this;
    }

    @NonNull
    @Override
    public JSONObject putOpt(@Nullable String name, @Nullable Object value) throws JSONException {
        if (isValidKey(name)) {
            // With a null value the wrapped object keeps its old entry, and the copy step writes
            // that entry again; a null name has already been refused by isValidKey.
            delegate.putOpt(name, value);
            mirror(name);
        }
        return this;
    }

    @Nullable
    @Override
    public Object remove(@Nullable String name) {
        if (isValidKey(name)) {
            // Refused names return null and are not removed, so '#' keys that came in through the
            // constructor can't be deleted through the wrapper.
            super.remove(name);
            return delegate.remove(name);
        }
        return null;
    }

    @NonNull
    @Override
    public Object get(@NonNull String name) throws JSONException {
        return delegate.get(name);
    }

    @NonNull
    @Override
    public String getString(@NonNull String name) throws JSONException {
        return delegate.getString(name);
    }

    @Override
    public boolean getBoolean(@NonNull String name) throws JSONException {
        return delegate.getBoolean(name);
    }

    @Override
    public double getDouble(@NonNull String name) throws JSONException {
        return delegate.getDouble(name);
    }

    @Override
    public int getInt(@NonNull String name) throws JSONException {
        return delegate.getInt(name);
    }

    @Override
    public long getLong(@NonNull String name) throws JSONException {
        return delegate.getLong(name);
    }

    @NonNull
    @Override
    public JSONObject getJSONObject(@NonNull String name) throws JSONException {
        return delegate.getJSONObject(name);
    }

    @NonNull
    @Override
    public JSONArray getJSONArray(@NonNull String name) throws JSONException {
        return delegate.getJSONArray(name);
    }

    @Nullable
    @Override
    public Object opt(@Nullable String name) {
        return delegate.opt(name);
    }

    @NonNull
    @Override
    public String optString(@Nullable String name) {
        return delegate.optString(name);
    }

    @NonNull
    @Override
    public String optString(@Nullable String key, @NonNull String fallback) {
        return delegate.optString(key, fallback);
    }

    @Override
    public boolean optBoolean(@Nullable String name) {
        return delegate.optBoolean(name);
    }

    @Override
    public boolean optBoolean(@Nullable String name, boolean fallback) {
        return delegate.optBoolean(name, fallback);
    }

    @Override
    public double optDouble(@Nullable String name) {
        return delegate.optDouble(name);
    }

    @Override
    public double optDouble(@Nullable String name, double fallback) {
        return delegate.optDouble(name, fallback);
    }

    @Override
    public int optInt(@Nullable String name) {
        return delegate.optInt(name);
    }

    @Override
    public int optInt(@Nullable String name, int fallback) {
        return delegate.optInt(name, fallback);
    }

    @Override
    public long optLong(@Nullable String name) {
        return delegate.optLong(name);
    }

    @Override
    public long optLong(@Nullable String name, long fallback) {
        return delegate.optLong(name, fallback);
    }

    @Nullable
    @Override
    public JSONObject optJSONObject(@Nullable String name) {
        return delegate.optJSONObject(name);
    }

    @Nullable
    @Override
    public JSONArray optJSONArray(@Nullable String name) {
        return delegate.optJSONArray(name);
    }

    @Nullable
    @Override
    public JSONArray names() {
        return delegate.names();
    }

    @NonNull
    @Override
    public String toString() {
        // Serialises the wrapped object, so the output matches the reads even when the inherited
        // storage has fallen behind.
        return delegate.toString();
    }

    @NonNull
    @Override
    public String toString(int indentSpaces) throws JSONException {
        return delegate.toString(indentSpaces);
    }

    @Override
    public boolean has(@Nullable String key) {
        return delegate.has(key);
    }

    @Override
    public boolean isNull(@Nullable String key) {
        return delegate.isNull(key);
    }

    @NonNull
    @Override
    public Iterator<String> keys() {
        return delegate.keys();
    }

    @Nullable
    @Override
    public JSONArray toJSONArray(@Nullable JSONArray names) throws JSONException {
        return delegate.toJSONArray(names);
    }

    /**
     * Examples: "time" and "a#b" pass; null, "" and "#time" fail, and each failure writes a
     * warning to DevLog.
     */
    public final boolean isValidKey(@Nullable String key) {
        String msg = null;
        if (TextUtils.isEmpty(key)) {
            msg = logPrefix + " Check property failed, empty property name";
        } else if (key.startsWith("#")) {
            msg = logPrefix + " Check property failed: property name starts with '#' is not allowed: " + key;
        }
        if (msg != null) {
            DevLog.logW(msg);
            return false;
        }
        return true;
    }
}
