/*
 * Immutable outcome of an HTTP call, holding the status code, the body text and any
 * ProtectionException. ResponseCallback checks errorResponse first, then response, then code.
 */
package app.network;

import androidx.annotation.Nullable;

import io.privonor.protection.core.ProtectionException;

public final class HttpResult {
    public final int code;
    @Nullable
    public final String response;
    @Nullable
    public final ProtectionException errorResponse;

    public HttpResult(int code, @Nullable String response, @Nullable ProtectionException errorResponse) {
        this.code = code;
        this.response = response;
        this.errorResponse = errorResponse;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Result{code=").append(code);
        sb.append(", response='").append(response);
        sb.append("', errorResponse=").append(errorResponse);
        // Headers are not stored, so the text always ends with headers=null, e.g. Result{code=200,
        // response='ok', errorResponse=null, headers=null}.
        sb.append(", headers=null}");
        return sb.toString();
    }
}
