package com.callevex.book.sdk.http;

/**
 * Callback whose result is the raw body string.
 */
public abstract class StringCallback extends ParsingCallback<String> {

    public StringCallback() {
        super(String.class);
    }

    public abstract void onFailure(int code, String msg, Exception e);

    @Override
    public void onError(int code, String msg,Exception error) {
        // an empty response body is delivered as a null result
        if(code==-1){
            this.onResult(null);
            return;
        }
        this.onFailure(code, msg,error);
    }

}
