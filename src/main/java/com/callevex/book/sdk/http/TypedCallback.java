/*
 * Moves delivery of results and errors onto the SDK manager's handler. onResult and onError only
 * post a PairRunnable or an ErrorRunnable. The static deliver methods are the only non-private
 * route to invokeResult and invokeError, which call the subclass's onData and onFailure.
 */
package com.callevex.book.sdk.http;

import app.ui.dispatch.PairRunnable;
import com.callevex.book.sdk.manager.BookSdkManager2;

import handlers.ErrorRunnable;

public abstract class TypedCallback<T> extends ParsingCallback<T> {

    public TypedCallback(Class<T> dataType) {
        super(dataType);
    }

    public static void deliverError(TypedCallback callback, int code, String msg, Exception error) {
        callback.invokeError(code, msg, error);
    }

    public static void deliverResult(TypedCallback callback, Object data) {
        callback.invokeResult(data);
    }

    public abstract void onFailure(int errorCode, String errorMsg, Exception e);

    public abstract void onData(T data);

    @Override
    public void onResult(T t) {
        BookSdkManager2.getInstance().getHandler().post( new PairRunnable(10,this,t));
    }

    private void invokeResult(Object t) {
        // The unchecked cast relies on the poster passing a value of type T, as onResult does.
        this.onData((T)t);
    }

    @Override
    public void onError(int code, String msg,Exception error) {
        BookSdkManager2.getInstance().getHandler().post( new ErrorRunnable(this,code,msg,error));
    }

    private void invokeError(int code, String msg,Exception error) {
        this.onFailure(code, msg,error);
    }

}
