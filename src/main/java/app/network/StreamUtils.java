/*
 * Stream helpers for HttpsURLConnection: readAll drains a response into a string, applyHeaders
 * copies the request headers, writeBody sends the body, gzip-compressed when asked, and
 * closeQuietly closes while ignoring IOException. Headers must be applied before writeBody,
 * because getOutputStream connects and headers cannot be set after that.
 */
package app.network;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.HttpsURLConnection;

public final class StreamUtils {
    public static String readAll(InputStream inputStream) throws IOException {
        // A null stream yields an empty string rather than an exception.
        if (inputStream == null) {
            return "";
        } else {
            BufferedReader bufferedReader = null;

            String result;
            try {
                StringBuilder sb = new StringBuilder();
                // No charset is given, so bytes are decoded with the platform default.
                bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

                String nextLine;
                while((nextLine = bufferedReader.readLine()) != null) {
                    // readLine strips line terminators and none are added back, so lines a and b
                    // come back as ab.
                    sb.append(nextLine);
                }

                result = sb.toString();
            } finally {
                // Both are closed even when reading throws, and any IOException from closing is
                // ignored.
                closeQuietly(bufferedReader);
                closeQuietly(inputStream);
            }

            return result;
        }
    }

    public static void writeBody(HttpRequest httpRequest, HttpsURLConnection urlConn) throws IOException {
        // TextUtils.isEmpty is true for null and for the empty string, so a request with no body
        // skips output entirely.
        if (!TextUtils.isEmpty(httpRequest.body)) {
            DataOutputStream outputStream = null;

            try {
                urlConn.setDoOutput(true);
                // The lookup is case-sensitive: compression turns on only for a header stored
                // under the exact key content-encoding with the value gzip.
                boolean gzip = "gzip".equals(httpRequest.headers.get("content-encoding"));
                if (gzip) {
                    outputStream = new DataOutputStream(new GZIPOutputStream(urlConn.getOutputStream()));
                } else {
                    outputStream = new DataOutputStream(urlConn.getOutputStream());
                }

                // The body text is encoded as UTF-8 before it is written.
                outputStream.write(httpRequest.body.getBytes(StandardCharsets.UTF_8));
                outputStream.flush();
            } finally {
                // Closing finishes the GZIPOutputStream and writes its trailer, which flush alone
                // does not do.
                closeQuietly(outputStream);
            }
        }

    }

    public static void applyHeaders(@NonNull HttpRequest httpRequest, HttpsURLConnection urlConn) {
        for (Map.Entry<String, String> entry : httpRequest.headers.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // setRequestProperty replaces any earlier value for the same key.
            urlConn.setRequestProperty(key, value);
        }

    }

    public static void closeQuietly(@Nullable Closeable closeable) {
        if (closeable == null) {
        } else {
            try {
                closeable.close();
            } catch (IOException exception) {
            }

        }
    }
}
