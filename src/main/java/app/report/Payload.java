/*
 * Assembles one event report and serializes it to JSON. The constructor stamps a random id and a
 * time in whole seconds, sets fixed release, server and environment strings, and always builds
 * user and device contexts from the given Context2. It adds breadcrumbs only when a queue is
 * given, and an exception chain only when a throwable is given. toJsonObject writes each part only
 * when it is present and non-empty.
 */
package app.report;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.privonor.core.net.LogLevel2;

import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONException;
import org.json.JSONObject;

public final class Payload implements JsonSerializable {
    @Nullable
    public final FormattedMessage message;

    @NonNull
    public final UUID eventId ;

    public final long timestamp;

    @Nullable
    public LogValues breadcrumbs;

    @Nullable
    public ExceptionChain exception;

    @Nullable
    public final Contexts contexts;

    @Nullable
    public final String release;

    @Nullable
    public final String serverName;

    @Nullable
    public final String environment;

    @Nullable
    public final UserContext user;

    @Nullable
    public final SdkInfo sdk;

    @Nullable
    public final LogLevel2 level;
    @Nullable
    public final HashMap tags;
    @Nullable
    public final String logger;

    public Payload(@NonNull Context2 context,
                   @Nullable LogLevel2 logLevel,
                   @Nullable ConcurrentLinkedQueue Data,
                   @Nullable FormattedMessage message,
                   @Nullable Throwable e) {
        super();
        this.message = message;
        this.eventId=UUID.randomUUID();
        // Integer division drops the milliseconds, so 12,345,678 ms becomes 12,345 seconds.
        this.timestamp=System.currentTimeMillis() / 1000;
        this.sdk = new SdkInfo();
        this.level = logLevel;
        this.logger = Client.class.getCanonicalName();
        this.release = "2.1.0";
        this.tags = new HashMap();
        this.serverName = "https://prod.example";
        this.environment = "production";

        if (Data != null) {
            breadcrumbs = new LogValues(Data);
        }

        // Both are built for every payload, so the context has to meet DeviceContext's requirement
        // that it also be a DeviceInfo.
        this.user = new UserContext(context);
        this.contexts = new Contexts(context);

        if (e != null) {
            exception = new ExceptionChain(e);
        }

    }

    @NonNull
    @Override
    public JSONObject toJsonObject() throws JSONException {
        final JSONObject jsonObject = new JSONObject();
        // The id is sent as 32 hexadecimal characters, with the four dashes of the UUID text
        // removed.
        jsonObject.put("event_id", this.eventId.toString().replace("-", ""));
        jsonObject.put("timestamp", this.timestamp);
        jsonObject.put("platform", "java");

        if (this.level != null) {
            jsonObject.put("level", level.toString());
        }

        final String myLogger = logger;
        if (!JsonUtils.isNullOrEmpty(myLogger)) {
            jsonObject.put("logger", myLogger);
        }

        // transaction and distribution are local nulls, so neither "transaction" nor "dist" is
        // ever written.
        final String transaction = null;
        if (!JsonUtils.isNullOrEmpty(transaction)) {
            jsonObject.put("transaction", transaction);
        }

        final String serverName = this.serverName;
        if (!JsonUtils.isNullOrEmpty(serverName)) {
            jsonObject.put("server_name", serverName);
        }

        final String myRelease = release;
        if (!JsonUtils.isNullOrEmpty(myRelease)) {
            jsonObject.put("release", myRelease);
        }

        final String distribution = null;
        if (!JsonUtils.isNullOrEmpty(distribution)) {
            jsonObject.put("dist", distribution);
        }

        // The constructor leaves tags empty, so "tags" appears only if something fills the public
        // map afterwards.
        if (this.tags != null && !this.tags.isEmpty()) {
            final JSONObject tagsJsonObject = JsonUtils.toJsonObject(this.tags);
            jsonObject.put("tags", tagsJsonObject);
        }

        final String environment = this.environment;
        if (!JsonUtils.isNullOrEmpty(environment)) {
            jsonObject.put("environment", environment);
        }

        if (this.sdk != null) {
            jsonObject.put("sdk", sdk.toJsonObject());
        }

        if (this.exception != null) {
            jsonObject.put("exception", exception.toJsonObject());
        }

        // breadcrumbs and exception are not final and may be set after construction. Breadcrumbs
        // are sent only when their values are non-empty.
        if (this.breadcrumbs != null && !breadcrumbs.values.isEmpty()) {
            jsonObject.put("breadcrumbs", breadcrumbs.toJsonObject());
        }

        if (this.message != null) {
            jsonObject.put("message", message.toJsonObject());
        }

        if (this.user != null) {
            jsonObject.put("user", user.toJsonObject());
        }

        if (this.contexts != null) {
            jsonObject.put("contexts", contexts.toJsonObject());
        }
        return jsonObject;
    }
}
