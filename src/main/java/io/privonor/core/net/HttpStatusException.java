/*
 * Checked exception carrying a status code and an optional error body, both printed by toString
 * ahead of the message.
 */
package io.privonor.core.net;

import androidx.annotation.Nullable;

public class HttpStatusException extends Exception {
    public final int statusCode;
    public String errorBody;

    /**
     * Wrapping a throwable alone sets the code to -998.
     */
    public HttpStatusException(Throwable throwable) {
        super(throwable);
        this.statusCode = -998;
    }

    public HttpStatusException(String str, Throwable th, int code) {
        super(str, th);
        this.statusCode = code;
    }

    /**
     * Only this constructor fills errorBody; with the others it stays null.
     */
    public HttpStatusException(String str, @Nullable String errorBody,int code) {
        super(str);
        this.statusCode = code;
        this.errorBody = errorBody;
    }
    @Override
    public String toString() {
        return "HttpStatusException{code=" + statusCode + ", errorBody='" + errorBody + "'}'" + super.toString();
    }

    public HttpStatusException(String str, int code) {
        super(str);
        this.statusCode = code;
    }
}
