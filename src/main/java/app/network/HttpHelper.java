/*
 * Opens HTTP connections from an HttpRequest and reads the replies. openConnection checks the url,
 * appends params as a query string and sets timeouts. readResponse turns the reply body into one
 * string, unzipping it when the server declares gzip. The returned connection is not yet
 * connected, so StreamUtils.applyHeaders and then StreamUtils.writeBody can still act on it before
 * readResponse runs.
 */
package app.network;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;

import io.privonor.protection.core.ProtectionException;

public final class HttpHelper {
    public static String readResponse(HttpsURLConnection connection) throws IOException {
        String encoding = connection.getContentEncoding();
        // Matches only the exact lowercase value gzip; a null encoding or a value such as GZIP is
        // read as plain text.
        boolean gzip = "gzip".equals(encoding);
        String result;
        if (gzip) {
            InputStream stream = connection.getInputStream();
            GZIPInputStream gzipStream = new GZIPInputStream(stream);
            // readAll closes the gzip stream, and closing it also closes the connection's input
            // stream beneath it.
            result = StreamUtils.readAll(gzipStream);
        } else {
            result = StreamUtils.readAll(connection.getInputStream());
        }

        return result;
    }

    public static URLConnection openConnection(HttpRequest request) throws IOException, ProtectionException {
        String url = request.url;
        // Only URLs starting with "http" are accepted. Anything else throws ProtectionException before any
        // connection opens.
        boolean hasHost = url.startsWith("http");
        if (!hasHost) {
            String message = "There is no HOST for the provided url: " + request.url;
            throw new ProtectionException(message);
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append(request.url);
            Map<String, String> params = request.params;
            boolean hasParams = params != null && !params.isEmpty();
            if (hasParams) {
                // index counts only the entries actually appended, so the first one written gets ?
                // and each later one gets &.
                int index = 0;

                for (Map.Entry<String, String> entry : params.entrySet()) {
                    try {
                        if (index == 0) {
                            builder.append("?");
                        } else {
                            builder.append("&");
                        }

                        builder.append(String.format("%s=%s", entry.getKey(),
                                URLEncoder.encode(entry.getValue(), "UTF-8")));
                        ++index;
                    } catch (UnsupportedEncodingException exception) {
                    }
                }
            }

            String fullUrl = builder.toString();
            // URL.openConnection does not connect, so the timeouts below and any headers added
            // later still take effect.
            URLConnection connection = (new URL(fullUrl)).openConnection();
            connection.setConnectTimeout(request.connectTimeoutMs);
            connection.setReadTimeout(request.readTimeoutMs);
            connection.setDoInput(true);
            connection.setUseCaches(true);
            return connection;
        }
    }
}
