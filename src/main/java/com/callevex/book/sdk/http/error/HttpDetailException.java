/*
 * HTTP error like HttpCodeException that also holds a data string; its constructor takes the
 * message before the code. getLocalizedMessage leaves the data out, so message "bad" with code 500
 * gives "http error (code=500,msg=bad)".
 */
package com.callevex.book.sdk.http.error;

public class HttpDetailException extends BaseHttpException {

    public String message;
    public int code;
    public String data;

    public HttpDetailException(String message, int code, String data) {
        super();
        this.message = message;
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }
    public String getData() {
        return data;
    }

    public String getErrorMessage() {
        return message;
    }

    @Override
    public String getLocalizedMessage() {
        return "http error (code=" + code + ",msg=" + message + ")";
    }
}
