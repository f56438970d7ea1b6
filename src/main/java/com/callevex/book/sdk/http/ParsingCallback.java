/*
 * Turns a raw response body into a typed result. The body is parsed as the SDK's return envelope,
 * and a failed envelope is reported as error -5. Otherwise a parser is chosen from the Class given
 * to the constructor before onResult is called. Subclasses supply onResult and may override
 * onError, which does nothing here.
 */
package com.callevex.book.sdk.http;

import com.callevex.book.sdk.entity.BookBaseReceiveAwardTimeData;
import com.callevex.book.sdk.entity.BookInitData;
import com.callevex.book.sdk.entity.BookLogin;
import com.callevex.book.sdk.entity.BookReturnData;
import com.callevex.book.sdk.http.error.HttpDetailException;
import com.callevex.book.sdk.utils.BookJsonUtils;

import org.json.JSONObject;

public abstract class ParsingCallback<T> implements HttpCall.Callback {
    public Class<T> dataType;

    public ParsingCallback(Class<T> dataType) {
        this.dataType = dataType;
    }

    @Override
    public void onError(int code, String msg, Exception error) {}

    public abstract void onResult(T t);

    @Override
    public void onSuccess(String responseString) {
        try {
            // Any exception in this method, including one thrown by onResult or onError, is
            // printed and dropped, and the subclass hears nothing further.
            JSONObject json = new JSONObject(responseString);
            BookReturnData data = new BookReturnData();
            BookJsonUtils.parseReturnData(json, data);
            if (!data.isSuccess()) {
                // The HttpDetailException carries the envelope code, message and raw body, while
                // the code passed here is always -5.
                this.onError(-5, "" + data.msg, new HttpDetailException(data.msg, data.code, responseString));
                return;
            }
            // the expected result type decides how the body is parsed
            if (this.dataType == String.class) {
                // The string still ends with the CRLF that HttpClient appends after each line.
                this.onResult((T) responseString);
            } else if (this.dataType == Boolean.class) {
                // The envelope has already been checked, so its success flag is the result.
                this.onResult((T) (Boolean) data.isSuccess());
            } else if (this.dataType == BookInitData.class) {
                // These three types re-parse the whole raw body with their own parser; a null
                // result is reported as -2 with no exception.
                BookInitData data1 = BookJsonUtils.parseInitData(responseString);
                if (data1 != null) {
                    this.onResult((T) data1);
                } else {
                    this.onError(-2, "initData json  error", null);
                }
            } else if (this.dataType == BookLogin.class) {
                BookLogin data1 = BookJsonUtils.parseLogin(responseString);
                if (data1 != null) {
                    this.onResult((T) data1);
                } else {
                    this.onError(-2, "login json  error", null);
                }
            } else if (this.dataType == BookBaseReceiveAwardTimeData.class) {
                BookBaseReceiveAwardTimeData data1 = BookJsonUtils.parseAwardTime(responseString);
                if (data1 != null) {
                    this.onResult((T) data1);
                } else {
                    this.onError(-2, "BaseReceiveAwardTimeData json  error", null);
                }
            } else {
                // 默认情况下，直接返回原始字符串
                this.onResult((T) responseString);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
