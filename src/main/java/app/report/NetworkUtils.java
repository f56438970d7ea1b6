/*
 * Static helpers for an HttpsURLConnection request: copying headers, writing the optionally
 * gzipped body, reading a response stream, and closing streams without throwing. applyHeaders must
 * run before writeBody, because getOutputStream connects and request properties cannot be set
 * after connecting.
 */
package app.report;

import android.text.TextUtils;
import android.util.Log;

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

public final class NetworkUtils {

    /**
     * A null stream yields "". Line breaks are dropped, so "a\nb" reads as "ab", and bytes are
     * decoded with the platform default charset.
     */
    public static String readStream(InputStream is) throws IOException {
        if (is == null) {
            return "";
        }
        BufferedReader br = null;
        try {
            StringBuilder sb = new StringBuilder();
            String line;
            br = new BufferedReader(new InputStreamReader(is));
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            return sb.toString();
        } finally {
            // Both the reader and the original stream are closed even when reading fails.
            closeQuietly(br);
            closeQuietly(is);
        }
    }


    public static void writeBody(Request2 request, HttpsURLConnection connection) throws IOException {
        // A null or empty body writes nothing and leaves doOutput unset.
        if (TextUtils.isEmpty(request.body)) {
            return;
        }
        DataOutputStream os = null;
        try {
            connection.setDoOutput(true);
            // The key must be exactly "content-encoding" and the value exactly "gzip"; any other
            // casing is sent uncompressed.
            if ("gzip".equals(request.headers.get("content-encoding"))) {
                os = new DataOutputStream(new GZIPOutputStream(connection.getOutputStream()));
            } else {
                os = new DataOutputStream(connection.getOutputStream());
            }
            // The body is encoded as UTF-8 bytes.
            os.write(request.body.getBytes(StandardCharsets.UTF_8));
            os.flush();
        } finally {
            // Closing the DataOutputStream also closes the GZIPOutputStream, which writes the gzip
            // trailer that flush alone does not.
            closeQuietly(os);
        }
    }


    /**
     * IOExceptions are logged and swallowed; other exceptions propagate.
     */
    public static void closeQuietly(@Nullable final Closeable closeable) {
        if (null == closeable) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            Log.e("PrivonorNetwork", "Unable to close the stream", e);
        }
    }


    public static void applyHeaders(@NonNull Request2 request,
                             final HttpsURLConnection connection) {
        for (Map.Entry<String, String> entry : request.headers.entrySet()) {
            connection.setRequestProperty(entry.getKey(), entry.getValue());
        }
    }
}
