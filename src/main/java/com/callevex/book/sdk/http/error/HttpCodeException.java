/*
 * HTTP error that keeps a code and a message in public fields; getLocalizedMessage formats both,
 * so code 404 with "Not Found" gives "http error (code=404,msg=Not Found)".
 */
package com.callevex.book.sdk.http.error;

public class HttpCodeException extends BaseHttpException{

    public String message;

    public int code;

    public HttpCodeException(int code,String message) {
        super();
        this.message = message;
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getErrorMessage() {
        return message;
    }

    @Override
    public String getLocalizedMessage() {
        return "http error (code=" + code + ",msg=" + message + ")";
    }
}
