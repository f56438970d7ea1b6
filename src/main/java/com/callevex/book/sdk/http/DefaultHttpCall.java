/*
 * Builds one encrypted JSON request and runs it through HttpClient. HttpClient calls back into
 * this object for the URL, headers, timeouts, parameters and body encoding, and reports the
 * outcome through onBody, onError and onFinish. A call runs in one of three ways: executeSync
 * blocks and keeps the body in responseBody, executeForStatus blocks and returns only whether HTTP
 * 200 came back, and setCallback submits the call to a background executor and forwards the body
 * or error to the callback. Results live in public mutable fields, so the error fields and the
 * finished flag describe the latest run. cancel sets a flag that onBody and onError check first
 * and that HttpClient checks between steps.
 */
package com.callevex.book.sdk.http;

import android.util.ArrayMap;

import app.ui.dispatch.DispatchRunnable;
import com.callevex.book.sdk.BookSDk;
import com.callevex.book.sdk.entity.BookReturnData;
import com.callevex.book.sdk.http.error.HttpCodeException;
import com.callevex.book.sdk.http.error.HttpDetailException;
import com.callevex.book.sdk.manager.BookSdkManager2;
import com.callevex.book.sdk.manager.NetSpeedMonitor;
import com.callevex.book.sdk.utils.AesGcmCipher;
import com.callevex.book.sdk.utils.BookJsonUtils;
import com.callevex.book.sdk.utils.GzipUtil;
import com.callevex.book.sdk.utils.SdkLogger;

import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DefaultHttpCall implements HttpCall, RequestConfig {

    /**
     * Created lazily by putHeader or getHeaders; getHeaders also writes the fixed SDK headers into
     * this same map.
     */
    public Map<String, String> headers;

    /**
     * Kept so cancel can disconnect a request already in flight; HttpClient stores it as soon as
     * the connection is opened.
     */
    public HttpURLConnection connection;

    public HttpCall.Callback callback;

    /**
     * Both values are in milliseconds, as HttpURLConnection expects, so each defaults to 30
     * seconds.
     */
    public int connectTimeout = 30000;
    public int readTimeout = 30000;

    public String url;

    /**
     * Reset to false by each execute method and by setCallback, and set by onFinish once
     * HttpClient is done.
     */
    public boolean finished;

    public boolean cancelled;

    /**
     * Holds the request-specific fields; unless skipCommonParams is set, getParameters merges them
     * over the common parameters.
     */
    public JSONObject params;
    public boolean skipCommonParams;
    /**
     * Zero means no error has been recorded. HttpClient reports 1 for connection and HTTP status
     * failures, -2 for read or JSON failures and -1 for an empty body.
     */
    public int errorCode =0;
    public String errorMessage;

    public Exception exception;
    public String responseBody;

    /**
     * Without this object, getParameters and encodeParams would return null and the request would
     * go out with no body.
     */
    public DefaultHttpCall() {
        params = new JSONObject();
    }

    /**
     * Runs the request on the calling thread, like executeSync, but leaves callback and finished
     * as they are.
     */
    public static void startRequest(DefaultHttpCall call) {
        call.runRequest();
    }

    @Override
    public HttpCall setUrl(String url) {
        this.url = url;
        return this;
    }

    @Override
    public String getUrl() {
        return this.url;
    }

    @Override
    public HttpCall putParam(String key, int value) {
        try {
            this.params.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    @Override
    public HttpCall putParam(String key, String value) {
        try {
            this.params.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    @Override
    public HttpCall putParam(String key, JSONArray value) {
        try {
            this.params.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    @Override
    public HttpCall putParam(String key, JSONObject value) {
        try {
            this.params.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    @Override
    public HttpCall setQuiet(boolean quiet) {
        this.skipCommonParams = quiet;
        return this;
    }

    @Override
    public HttpCall putHeader(String key, String value) {
        if (headers == null) headers = new ArrayMap<>();
        headers.put(key, value);
        return this;
    }

    /**
     * Blocks on the calling thread. The body is never read, so responseBody keeps whatever an
     * earlier run left, and failures reach errorCode through onError.
     */
    @Override
    public Boolean executeForStatus() {
        finished = false;
        callback = null;
        return HttpClient.executeRequestSafe(this);
    }

    /**
     * With callback cleared, onBody stores the body in responseBody, where isSuccess and
     * getResponseBody read it after this returns.
     */
    @Override
    public HttpCall executeSync() {
        finished = false;
        callback = null;
        HttpClient.executeRequest(this);
        return this;
    }

    /**
     * Checks the transport result first and then the server's own envelope. An envelope that
     * reports failure becomes an HttpDetailException carrying the envelope code, message and raw
     * body, and is recorded through onError, so errorCode and errorMessage then hold the
     * envelope's values.
     */
    @Override
    public boolean isSuccess() {
        if (isCancelled()) {
            return false;
        }
        if (getErrorCode() != 0) {
            return false;
        }
        try {
            String body = getResponseBody();
            JSONObject json = new JSONObject(body);
            BookReturnData data = new BookReturnData();
            BookJsonUtils.parseReturnData(json, data);
            if (data.isSuccess()) {
                return true;
            }
            this.onError(data.code, data.msg, new HttpDetailException(data.msg, data.code, this.getResponseBody()));
        } catch (Exception e) {
            e.printStackTrace();
            this.onError(-2, e.getLocalizedMessage(), e);
        }
        return false;
    }

    @Override
    public boolean isFinished() {
        // A cancelled call counts as finished even if HttpClient never reached onFinish.
        if (isCancelled()) {
            finished = true;
        }
        return finished;
    }

    @Override
    public void onFinish() {
        this.finished = true;
    }

    @Override
    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public Exception getException() {
        return exception;
    }

    @Override
    public String getResponseBody() {
        return responseBody;
    }

    @Override
    public int getConnectTimeout() {
        return connectTimeout;
    }

    @Override
    public int getReadTimeout() {
        return readTimeout;
    }

    @Override
    public Map<String, String> getHeaders() {

        // The fixed headers are put on every call and overwrite any putHeader value with the same
        // key. X-AppTest, once added while the manager flag is set, stays in the map for later
        // runs of this object. HttpClient calls this several times per request, which changes
        // nothing because each put repeats the same value.
        if (headers == null) headers = new ArrayMap<>();
        headers.put("Content-Type","application/octet-stream");
        headers.put("X-Channel", "");
        headers.put("x-app", BookSDk.getInstance().loadContext().getPackageName());
        if(BookSdkManager2.getInstance().initFlagA){
            headers.put("X-AppTest","1");
        }
        return headers;
    }

    @Override
    public void setConnection(HttpURLConnection connection) {
        this.connection = connection;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public JSONObject getParameters() {
        if (params == null) return null;
        // In quiet mode the request fields go out alone, without the common parameters.
        if (skipCommonParams) {
            return this.params;
        }
        // request parameters are merged over the common parameters
        JSONObject commonParams = NetSpeedMonitor.InstanceHolder.getInstance().buildParams(BookSDk.getInstance().loadContext());
        Iterator<String> iterator = params.keys();
        try {
            while (iterator.hasNext()) {
                String key = iterator.next();
                // For example, common {"a":1,"b":2} and request {"b":3} give {"a":1,"b":3}. If
                // copying throws, the keys copied so far are kept and the partly merged object is
                // returned.
                commonParams.put(key, params.opt(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
            SdkLogger.error("error in parameter build",e);
        }
        return commonParams;
    }

    @Override
    public byte[] encodeParams(JSONObject bookJson) {
        // A null input returns null, and a failure in compression or encryption returns the empty
        // array. HttpClient writes a body only when the result is non-empty, so in both cases the
        // request is sent with no body.
        if (bookJson == null) return null;
        byte[] encodedBytes = new byte[0];
        try {
            byte[] jsonBytes = bookJson.toString().getBytes(StandardCharsets.UTF_8);
            byte[] compressedBytes = GzipUtil.gzipSafely(jsonBytes);
            encodedBytes = AesGcmCipher.encrypt(compressedBytes);
        } catch (Exception e) {
            e.printStackTrace();
            SdkLogger.error("parameter build compression error",e);
        }
        return encodedBytes;
    }

    @Override
    public void onBody(String body) {
        // A cancelled call discards the body. With no callback, the body is kept for the
        // synchronous caller. With a callback, it goes to onSuccess and is not stored, and any
        // exception the callback throws is printed and dropped.
        if (isCancelled()){
            return;
        }
        if (callback == null) {
            this.responseBody = body;
            return;
        }
        try {
            callback.onSuccess(body);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(int code, String msg, Exception error) {
        // Once the call is cancelled, errors are neither recorded nor forwarded.
        if (isCancelled()){
            return;
        }
        try {
            if(error!=null) {
                if (error instanceof HttpCodeException) {
                    ((HttpCodeException) error).getCode();
                }
            }
            if(error!=null){
              if(error instanceof HttpDetailException){
                  // For a 403 HttpDetailException, the raw data is parsed as a return envelope and
                  // handed to the SDK manager's handleReturnData; a payload that is not JSON is
                  // only printed. When the exception comes from isSuccess, this code is the
                  // envelope code.
                  if(((HttpDetailException) error).getCode()==403){
                      try {
                          JSONObject object=  new JSONObject(((HttpDetailException) error).getData());
                          BookReturnData data = new BookReturnData();
                          BookJsonUtils.parseReturnData(object, data);
                          BookSdkManager2.getInstance().handleReturnData(data);
                      } catch (JSONException e) {
                          e.printStackTrace();
                      }

                  }
              }
            }
            // Stored whether or not a callback is set, so getErrorCode reflects the latest failure
            // in every mode.
            errorCode = code;
            errorMessage = msg;
            exception = error;
            if (callback != null) {
                callback.onError(code, msg, error);
            }
            SdkLogger.error("http-error-code:"+code+",msg:"+msg,error);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void runRequest() {
        HttpClient.executeRequest(this);
    }


    @Override
    public HttpCall setCallback(Callback cb) {
        finished = false;
        callback = cb;
        // Setting a callback also starts the request: the call is wrapped in a DispatchRunnable
        // and submitted to the NetSpeedMonitor executor, and this method returns at once.
        NetSpeedMonitor.InstanceHolder.getInstance().getExecutor().execute(new DispatchRunnable(this,14));
        return this;
    }

    @Override
    public void cancel() {
        try {
            // HttpClient checks this flag between steps. Clearing the callback stops further
            // delivery, and any exception from disconnecting is only printed.
            cancelled = true;
            callback = null;
            StreamUtils.disconnect(connection);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
