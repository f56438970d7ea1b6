/*
 * Holds the result of one BaseRequest call: the status code, the response headers, and the body.
 * On status 200, parseResponse sets the body as response bytes. On any other status it sets the
 * body as msg, leaving the other field null.
 */
package ai.solsavia.common.util.http;

import androidx.annotation.Keep;

import java.io.InputStream;
import java.util.Map;

@Keep
public class HttpResponse {
    /**
     * https code
     */
    private int code;
    /**
     * https response
     */
    private byte[] response;
    /**
     * https inputStream
     */
    private InputStream inputStream;
    /**
     * https error msg
     */
    private String msg;
    /**
     * https headers
     */
    private Map<String, String> headers;

    public Map<String, String> getHeaders() {
        return headers;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Non-null only when parseResponse saw status 200.
     */
    public byte[] getResponse() {
        return response;
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    /**
     * Holds the decoded error body for non-200 replies and is null after a 200.
     */
    public String getMsg() {
        return msg;
    }

    /**
     * Stores the given map reference itself, so later changes to that map show through getHeaders.
     */
    public void setHeader(Map<String, String> headers) {
        this.headers = headers;
    }

    public void setResponse(byte[] response) {
        this.response = response;
    }

    public void setInputStream(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
