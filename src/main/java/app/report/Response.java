/*
 * Holds one HTTP outcome: the status code, the body text on success, and the error on failure.
 * isSuccess accepts 200 to 299, so the codes 700 to 702 that NetworkClient sets for local failures
 * count as failures.
 */
package app.report;

import androidx.annotation.Nullable;

import io.privonor.core.net.HttpStatusException;

public final class Response {
    public final int code;
    @Nullable
    public final String response;
    @Nullable
    public final HttpStatusException errorResponse;
    public Response(int code, @Nullable String response, @Nullable HttpStatusException errorResponse) {
        this.code = code;
        this.response = response;
        this.errorResponse = errorResponse;
    }
    public final boolean isSuccess() {
        return code >= 200 && code < 300;
    }
    public String toString() {
        return "Result{code=" + this.code + ", response='" + this.response + "', errorResponse=" + this.errorResponse + ", headers=" + null + '}';
    }
}
