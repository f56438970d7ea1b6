/*
 * Sends one request over HTTPS described by a RequestConfig and reports every outcome back through
 * that config instead of throwing. executeRequest and executeRequestSafe share the same steps:
 * open the connection, apply headers, write the encoded parameters, then read the status. They
 * differ only on HTTP 200, where the first reads the body through readResponse and the second
 * returns true at once. Every run, cancelled ones included, ends in the finally block, which
 * disconnects, calls onFinish and records one BookLogHttpData entry through SdkLogger and
 * HttpLogDao.
 */
package com.callevex.book.sdk.http;

import android.text.TextUtils;

import com.callevex.book.sdk.entity.BookLogHttpData;
import com.callevex.book.sdk.http.error.HttpCodeException;
import com.callevex.book.sdk.utils.SdkLogger;
import com.callevex.book.sdk.utils.dao.HttpLogDao;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

public class HttpClient {

    /**
     * Returns true only for an HTTP 200 whose body is non-empty JSON. Every other outcome returns
     * false after an onError call, except cancellation, which returns false without one.
     */
    public static boolean executeRequest(RequestConfig config) {
        BookLogHttpData log = new BookLogHttpData();
        log.putOpt("http:", config.getUrl());
        HttpsURLConnection conn = null;
        OutputStream out = null;
        try {
            URL target = new URL(config.getUrl());
            // Because of this cast, a URL whose connection is not HTTPS fails here with a
            // ClassCastException, which is reported as code 1.
            conn = (HttpsURLConnection) target.openConnection();
            // Registered before any network work so cancel can disconnect this connection at any
            // later point.
            config.setConnection(conn);
            conn.setConnectTimeout(config.getConnectTimeout());
            conn.setReadTimeout(config.getReadTimeout());
            conn.setUseCaches(false);
            conn.setDoInput(true);
            // Redirects are not followed, so any 3xx status reaches the non-200 branch below and
            // fails with code 1.
            conn.setInstanceFollowRedirects(false);
            // getHeaders also adds the fixed SDK headers, so for a DefaultHttpCall this map is
            // never empty here.
            if (config.getHeaders() != null && !config.getHeaders().isEmpty()) {
                Map<String, String> headers = config.getHeaders();
                BookLogHttpData headersLog = new BookLogHttpData();
                for (Map.Entry<String, String> field : headers.entrySet()) {
                    conn.setRequestProperty(field.getKey(), field.getValue());
                    headersLog.putOpt(field.getKey(), field.getValue());
                }
                log.putOpt("header", headersLog);
            }
            // Cancellation is checked before writing, after writing and after connecting. Each
            // early return still runs the finally block, so onFinish and the log entry happen
            // anyway.
            if (config.isCancelled()) {
                log.putOpt("cancel", true);
                return false;
            }
            JSONObject parameters = config.getParameters();
            log.putOpt("parameter", parameters);
            byte[] compressedBody = config.encodeParams(parameters);
            // setDoOutput must come before getOutputStream, and with output enabled
            // HttpURLConnection sends the request as POST. A null or empty encoding sends no body.
            if (compressedBody != null && compressedBody.length > 0) {
                conn.setDoOutput(true);
                out = conn.getOutputStream();
                out.write(compressedBody);
                out.flush();
                StreamUtils.closeQuietly(out);
            }
            if (config.isCancelled()) {
                log.putOpt("cancel", true);
                return false;
            }
            // When a body was written, getOutputStream has already connected and this call does
            // nothing; without a body, the connection opens here.
            conn.connect();
            if (config.isCancelled()) {
                log.putOpt("cancel", true);
                return false;
            }
            int code = conn.getResponseCode();
            log.putOpt("responseCode", code);
            String responseMessage = conn.getResponseMessage();
            log.putOpt("responseMessage", responseMessage);
            // Only 200 counts as success. For example, 204 or 404 becomes an HttpCodeException
            // that the catch below reports as onError(1, message, exception).
            if (code == HttpURLConnection.HTTP_OK) {
                return readResponse(conn, config, log);
            } else {
                log.putOpt("http-error-code", code);
                HttpCodeException e = new HttpCodeException(code, responseMessage);
                throw e;
            }
        } catch (Exception e) {
            // Every failure, including the HttpCodeException thrown above, is reported with code 1
            // and the exception's localized message.
            e.printStackTrace();
            config.onError(1, e.getLocalizedMessage(), e);
            log.putOpt("error", e.getLocalizedMessage());
        } finally {
            // This block runs on every exit, so each request calls onFinish once and writes one
            // log entry.
            StreamUtils.closeQuietly(out);
            StreamUtils.disconnect(conn);
            config.onFinish();
            SdkLogger.info(log.toString());
            HttpLogDao.insertLog(log);
        }
        return false;
    }

    /** Sends the request and only reports whether the server answered with HTTP 200. */
    public static boolean executeRequestSafe(RequestConfig config) {
        BookLogHttpData log = new BookLogHttpData();
        log.putOpt("http:", config.getUrl());
        HttpsURLConnection conn = null;
        OutputStream out = null;
        try {
            URL target = new URL(config.getUrl());
            conn = (HttpsURLConnection) target.openConnection();
            config.setConnection(conn);
            conn.setConnectTimeout(config.getConnectTimeout());
            conn.setReadTimeout(config.getReadTimeout());
            conn.setUseCaches(false);
            conn.setDoInput(true);
            conn.setInstanceFollowRedirects(false);
            if (config.getHeaders() != null && !config.getHeaders().isEmpty()) {
                Map<String, String> headers = config.getHeaders();
                BookLogHttpData headersLog = new BookLogHttpData();
                for (Map.Entry<String, String> field : headers.entrySet()) {
                    conn.setRequestProperty(field.getKey(), field.getValue());
                    headersLog.putOpt(field.getKey(), field.getValue());
                }
                log.putOpt("header", headersLog);
            }
            if (config.isCancelled()) {
                log.putOpt("cancel", true);
                return false;
            }
            JSONObject parameters = config.getParameters();
            log.putOpt("parameter", parameters);
            byte[] compressedBody = config.encodeParams(parameters);
            if (compressedBody != null && compressedBody.length > 0) {
                conn.setDoOutput(true);
                out = conn.getOutputStream();
                out.write(compressedBody);
                out.flush();
                StreamUtils.closeQuietly(out);
            }
            if (config.isCancelled()) {
                log.putOpt("cancel", true);
                return false;
            }
            conn.connect();
            if (config.isCancelled()) {
                log.putOpt("cancel", true);
                return false;
            }
            int code = conn.getResponseCode();
            log.putOpt("responseCode", code);
            String responseMessage = conn.getResponseMessage();
            log.putOpt("responseMessage", responseMessage);
            // This variant never reads the body, so onBody is not called and a DefaultHttpCall
            // keeps no response text.
            if (code == HttpURLConnection.HTTP_OK) {
                return true;
            } else {
                log.putOpt("http-error-code", code);
                HttpCodeException e = new HttpCodeException(code, responseMessage);
                throw e;
            }
        } catch (Exception e) {
            e.printStackTrace();
            config.onError(1, e.getLocalizedMessage(), e);
            log.putOpt("error", e.getLocalizedMessage());
        } finally {
            StreamUtils.closeQuietly(out);
            StreamUtils.disconnect(conn);
            config.onFinish();
            SdkLogger.info(log.toString());
            HttpLogDao.insertLog(log);
        }
        return false;
    }

    /**
     * Reads the 200 body as UTF-8 lines and appends CRLF after each, so {"a":1} arrives as {"a":1}
     * followed by CRLF. An empty body fails with -1 and "data empty", an exception while reading
     * fails with -2, and any other Throwable fails with -1, an empty message and a null exception.
     * A StringCallback that receives -1 turns it into a null result.
     */
    public static boolean readResponse(HttpURLConnection conn, RequestConfig config, BookLogHttpData log) {
        boolean success;
        InputStream in = null;
        BufferedReader bufferedReader = null;
        String responseString;
        String errorMsg = "";
        Exception exception = null;
        try {
            in = conn.getInputStream();
            bufferedReader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            StringBuilder responseStringBuilder = new StringBuilder();
            String readLine;

            while ((readLine = bufferedReader.readLine()) != null) {
                responseStringBuilder.append(readLine);
                responseStringBuilder.append("\r\n");
            }
            bufferedReader.close();
            responseString = responseStringBuilder.toString();
            if (!TextUtils.isEmpty(responseString)) {
                success = true;
            } else {
                // This exception is never thrown; it is only passed to onError together with the
                // "data empty" message.
                exception = new NullPointerException();
                success = false;
                errorMsg = "data empty";
            }
        } catch (Exception e) {
            e.printStackTrace();
            String localizedMessage = e.getLocalizedMessage();
            StreamUtils.closeQuietly(in);
            StreamUtils.closeQuietly(bufferedReader);
            config.onError(-2, localizedMessage, e);
            log.putOpt("body-error", "" + localizedMessage);
            return false;
        } catch (Throwable t) {
            StreamUtils.closeQuietly(in);
            StreamUtils.closeQuietly(bufferedReader);
            config.onError(-1, "", null);
            log.putOpt("body-error", "");
            return false;
        }
        StreamUtils.closeQuietly(in);
        StreamUtils.closeQuietly(bufferedReader);
        if (success) {
            // onBody runs before the JSON check below. A non-JSON body therefore reaches onBody
            // first, is then also reported through onError with code -2 and the body text as the
            // message, and the method returns false.
            config.onBody(responseString);
            try {
                log.putOpt("body-success", new JSONObject(responseString));
            } catch (Exception e) {
                // a body that is not JSON is logged as text and counts as a failure
                e.printStackTrace();
                log.putOpt("body-success", responseString);
                config.onError(-2, responseString, exception);
                return false;
            }
        } else {
            config.onError(-1, errorMsg, exception);
            log.putOpt("body-error", errorMsg.concat(""));
        }
        return success;
    }

}
