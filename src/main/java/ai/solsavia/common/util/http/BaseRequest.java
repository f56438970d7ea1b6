/*
 * Builds the common JSON body of device, app, locale and network fields, and runs GET and POST
 * calls over HttpURLConnection. Both get and postWithException open a connection through
 * openConWithProxy, add headers with setHeaders, then call parseResponse, which sends the request
 * and reads the status, headers and body into an HttpResponse. The body is read in full before the
 * finally block passes the connection to IOUtils.close. On status 200 the body becomes the
 * response bytes, and on any other status it becomes the msg string.
 */
package ai.solsavia.common.util.http;

import ai.solsavia.common.DeviceIdsManager;
import ai.solsavia.common.util.AppUtils;
import ai.solsavia.common.util.ContextUtils;
import ai.solsavia.common.util.ConvertUtils;
import ai.solsavia.common.util.DeviceUtils;
import ai.solsavia.common.util.IOUtils;
import ai.solsavia.common.util.NetworkUtils;
import ai.solsavia.common.util.ScreenUtils;
import ai.solsavia.common.util.log.LogSettings;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Keep;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基础请求
 */
@Keep
public class BaseRequest {

    private BaseRequest() {
    }

    /**
     * body基础请求数据
     *
     * @return json {@link JSONObject}对象
     */
    public static JSONObject baseRequestFields() throws PackageManager.NameNotFoundException, JSONException {
        Context application = ContextUtils.getApplication();
        JSONObject postData = new JSONObject();
        // Integer division by 1000 drops the remainder, so 12345 becomes 12. The same happens for
        // flt on the next line.
        postData.put("fit", (AppUtils.getFirstInstallTime() / 1000));
        postData.put("flt", AppUtils.getFirstOpenTime() / 1000);
        // getRawOffset is in milliseconds and leaves out daylight saving. Dividing by 60000 gives
        // whole minutes, so UTC+8 (28800000) becomes 480 and UTC-5 becomes -300.
        postData.put("zo", TimeZone.getDefault().getRawOffset() / (60 * 1000));
        postData.put("tz", TimeZone.getDefault().getID());
        postData.put("session", DeviceUtils.getSessionId());
        postData.put("uid", DeviceUtils.getUUID());
        String oaid = DeviceIdsManager.getOaid();
        // TextUtils.isEmpty is true for both null and "", so the key is missing rather than blank.
        if (!TextUtils.isEmpty(oaid)) {
            postData.put("oaid", oaid);
        }
        String lang = Locale.getDefault().getLanguage();
        if (!TextUtils.isEmpty(lang)) {
            postData.put("lang", lang);
        }

        postData.put("bundle", application.getPackageName());
        postData.put("make", Build.MANUFACTURER);
        postData.put("brand", Build.BRAND);
        postData.put("model", Build.MODEL);
        // android:1 - harmony：2
        postData.put("os", DeviceUtils.isHarmonyOS() ? 2 : 1);
        postData.put("sdk", 1);
        postData.put("osv", Build.VERSION.RELEASE);
        postData.put("appv", AppUtils.getAppVersionName());
        postData.put("sdkv", "1.0.0");
        postData.put("width", ScreenUtils.getPhoneWidth(application));
        postData.put("height", ScreenUtils.getPhoneHeight(application));
        // Unlike fit and flt, ts is the raw millisecond clock with no division.
        postData.put("ts", System.currentTimeMillis());
        postData.put("contype", (NetworkUtils.getConnectType()));
        postData.put("carrier", NetworkUtils.getNetworkOperator());
        postData.put("mccmnc", NetworkUtils.getMCCMNC());
        String countryIso = NetworkUtils.getNetworkCountryIso();
        if (!TextUtils.isEmpty(countryIso)) {
            postData.put("gcy", countryIso);
        }
        return postData;
    }

    /**
     * The followRedirects flag applies only to this connection. Headers are added after the method
     * is set and before parseResponse triggers the request.
     */
    public static HttpResponse get(String url, Map<String, String> headers, boolean followRedirects) throws IOException {
        HttpURLConnection con = null;
        try {
            con = openConWithProxy(url);
            con.setRequestMethod("GET");
            con.setInstanceFollowRedirects(followRedirects);
            setHeaders(con, headers);

            return parseResponse(con, true);
        } finally {
            IOUtils.close(con);
        }
    }

    /**
     * Uses the error stream when getInputStream throws, as HttpURLConnection does for error
     * statuses. This lets the body of a 4xx or 5xx reply be read too. If the error stream is null
     * as well, an empty array is returned.
     */
    public static byte[] getResponseByte(HttpURLConnection con) throws IOException {
        int contentLen = con.getContentLength();
        InputStream is = null;
        try {
            is = con.getInputStream();
        } catch (IOException e) {
            is = con.getErrorStream();
        }
        // A Content-Length of -1 means the length is unknown, so the buffer starts at 10240 bytes
        // and grows as needed.
        ByteArrayOutputStream bout = new ByteArrayOutputStream(contentLen == -1 ? 10240 : contentLen);

        if (is != null) {
            IOUtils.copy(is, bout);
        }
        bout.close();
        return bout.toByteArray();
    }

    public static HttpURLConnection openConWithProxy(String url) throws IOException {
        URL url2 = new URL(url);
        // With dev trace logging on, openConnection() uses the system proxy settings. Otherwise
        // Proxy.NO_PROXY makes the connection go direct.
        HttpURLConnection con = (HttpURLConnection) (LogSettings.isDevDebugEnabled() ? url2.openConnection() : url2.openConnection(Proxy.NO_PROXY));
        // Connecting times out after 10 s, and each read waits at most 30 s.
        con.setConnectTimeout(10000);
        con.setReadTimeout(30000);
        return con;
    }

    private static HttpResponse parseResponse(HttpURLConnection con, boolean withResponse) throws IOException {
        HttpResponse response = new HttpResponse();
        // getResponseCode sends the request if it has not been sent yet, so any request body must
        // already be written.
        int statusCode = con.getResponseCode();
        response.setCode(statusCode);
        Map<String, String> headerMap = ConvertUtils.convertHeaderToMap(con.getHeaderFields());
        response.setHeader(headerMap);
        // Both callers pass true. With false, only the code and headers would be recorded.
        if (withResponse) {
            if (statusCode == 200) {
                response.setResponse(getResponseByte(con));
            } else {
                // Every non-200 status, including other 2xx codes, goes here. The bytes are
                // decoded with the platform default charset.
                response.setMsg(new String(getResponseByte(con)));
            }
        }
        return response;
    }

    public static HttpResponse postWithException(String urlStr, Map<String, String> reqHeaders, byte[] postData) throws IOException {
        // A null or empty URL returns null without any network I/O, so callers must check for
        // null.
        if (TextUtils.isEmpty(urlStr)) {
            return null;
        }
        HttpURLConnection poster = null;
        try {
            poster = openConWithProxy(urlStr);
            poster.setRequestMethod("POST");
            poster.setUseCaches(false);
            poster.setDoInput(true);
            // Redirects are never followed for POST. A 3xx comes back as a non-200 response with
            // its body in msg.
            poster.setInstanceFollowRedirects(false);
            setHeaders(poster, reqHeaders);
            // doOutput must be set before getOutputStream, or that call throws. The stream is
            // closed before parseResponse so the request is complete when the status is read. With
            // no body, nothing is written.
            if (postData != null && postData.length > 0) {
                poster.setDoOutput(true);
                OutputStream os = poster.getOutputStream();
                os.write(postData);
                os.flush();
                os.close();
            }
            return parseResponse(poster, true);
        } finally {
            IOUtils.close(poster);
        }
    }

    /**
     * addRequestProperty appends instead of replacing, so each entry adds a header line. A null
     * map adds nothing.
     */
    private static void setHeaders(HttpURLConnection con, Map<String, String> reqHeaders) {
        if (reqHeaders != null) {
            for (Map.Entry<String, String> header : reqHeaders.entrySet()) {
                con.addRequestProperty(header.getKey(), header.getValue());
            }
        }
    }
}
