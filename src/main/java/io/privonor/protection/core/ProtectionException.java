/*
 * Checked exception with a status code and an optional error body, which toString prints before
 * the message.
 */
package io.privonor.protection.core;

import androidx.annotation.Nullable;

public class ProtectionException extends Exception {
    public final int statusCode;
    public String errorBody;

    /**
     * Constructors without a code use -998.
     */
    public ProtectionException(String str, Throwable th) {
        super(str, th);
        this.statusCode = -998;
    }

    public ProtectionException(String str) {
        super(str);
        this.statusCode = -998;
    }

    /**
     * errorBody is null unless it is passed here.
     */
    public ProtectionException(String str, @Nullable String errorBody,int code) {
        super(str);
        this.statusCode = code;
        this.errorBody = errorBody;
    }
    @Override
    public String toString() {
        return "HttpStatusException{code=" + statusCode + ", errorBody='" + errorBody + "'}'" + super.toString();
    }
}
