/*
 * Runs HTTPS requests described by a Request2 and turns the outcome into a Response.
 * openConnection builds the URL with its query string and sets timeouts and caching. request and
 * download then apply headers and body through NetworkUtils, connect, and read the body, the error
 * stream, or a file written to disk. request and download catch any exception and return it as a
 * Response with code 702 or 701, wrapping even the 700 error from openConnection. executeAsync
 * runs request on the network executor.
 */
package app.report;

import android.content.Intent;
import android.util.Log;

import androidx.annotation.Nullable;

import io.privonor.core.net.ExecutorType;
import io.privonor.core.net.HttpStatusException;
import io.privonor.sdk.DownloadProgressBroadcaster;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;

public final class NetworkClient {
    public static URLConnection openConnection(Request2 request) throws IOException, HttpStatusException {
        // The scheme is checked by prefix only, so both http and https URLs pass; anything else
        // throws HttpStatusException with code 700.
        if (!request.url.startsWith("http")) {
            String error = "There is no HOST for the provided url: " + request.url;
            throw new HttpStatusException(error, 700);
        }

        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(request.url);
        if (request.params != null && !request.params.isEmpty()) {
            int count = 0;
            // The first pair written gets "?" and later pairs get "&". count rises only after a
            // pair is written, so a pair skipped on an encoding error does not disturb the
            // separators. Values are URL-encoded but keys are not: {a="x y", b="1"} gives
            // "?a=x+y&b=1", in the map's iteration order.
            for (Map.Entry<String, String> entry : request.params.entrySet()) {
                try {
                    if (count == 0)
                        urlBuilder.append("?");
                    else
                        urlBuilder.append("&");
                    urlBuilder.append(String.format("%s=%s", entry.getKey(), URLEncoder.encode(entry.getValue(), "UTF-8")));
                    count++;
                } catch (UnsupportedEncodingException e) {
                    Log.e("SdkNetwork", "Unable to encode params");
                }
            }
        }

        URL url = new URL(urlBuilder.toString());
        URLConnection connection = url.openConnection();
        // Both timeouts are 60 seconds; download lowers the connect timeout afterwards.
        connection.setConnectTimeout(60 * 1000);
        connection.setReadTimeout(60 * 1000);
        connection.setDoInput(true);
        connection.setUseCaches(request.enabled);
        return connection;
    }

    public static String readBody(HttpsURLConnection conn) throws IOException {
        String contentEncoding = conn.getContentEncoding();
        // The body is decompressed only when Content-Encoding is exactly "gzip"; any other value
        // is read unchanged.
        if ("gzip".equals(contentEncoding)) {
            return NetworkUtils.readStream(new GZIPInputStream(conn.getInputStream()));
        }
        return NetworkUtils.readStream(conn.getInputStream());
    }

    public static Response request(Request2 request) throws IOException {
        HttpsURLConnection connection = null;
        try {
            URLConnection connection1 = openConnection(request);
            // A non-HTTPS connection throws here. Like every other failure in this block, it comes
            // back as a 702 Response.
            if (connection1 instanceof HttpsURLConnection) {
                connection = (HttpsURLConnection) connection1;
            } else {
                throw new IllegalStateException("Only Https connection allowed or set allowHttp in the HttpRequest");
            }

            // Method, headers and body have to be set before connect, because an open connection
            // rejects these changes.
            connection.setRequestMethod(request.method);
            NetworkUtils.applyHeaders(request, connection);
            NetworkUtils.writeBody(request, connection);
            connection.connect();

            int code = connection.getResponseCode();
            // Any code from 200 to 299 returns the decoded body. Other codes return no body and
            // carry the error stream text in an HttpStatusException with the same code.
            if (code >= HttpURLConnection.HTTP_OK && code < HttpURLConnection.HTTP_MULT_CHOICE) {
                return new Response(code, readBody(connection), null);
            }
            return new Response(code, null,
                    new HttpStatusException("Http Error", NetworkUtils.readStream(connection.getErrorStream()), code));

        } catch (Exception e) {
            return new Response(702, null,
                    new HttpStatusException("HTTP request failed", e, 702));
        }finally {
            if(connection != null){
                connection.disconnect();
            }
        }
    }

    /**
     * Exceptions thrown while creating or submitting the task go to resultHandler.onError. The
     * request itself runs on the NETWORK executor and its result is handed to resultHandler on MAIN.
     */
    public static void executeAsync(Request2 request, Callback resultHandler) {
        try {
            ExecutorProvider executorProvider = ExecutorProvider.getInstance();
            TypeReference<Response> typeReference = new TypeReference<Response>() {
            };
            // request turns HTTP and I/O failures into a Response with an error code instead of
            // throwing, so those failures travel inside the Response.
            NetworkTask<Response> networkTask = new NetworkTask<>(c -> request(request));
            // the request runs as a task on the network executor
            executorProvider.getExecutor(ExecutorType.NETWORK)
                    .execute(() -> executorProvider.runTask(networkTask, ExecutorType.NETWORK, ExecutorType.MAIN, typeReference, resultHandler));
        } catch (Exception e) {
            resultHandler.onError(e);
        }
    }

    public static Response download(Request2 request, String directoryPath, String fileName, @Nullable DownloadProgressBroadcaster downloadProgressReceiver) throws IOException {
        HttpsURLConnection connection = null;
        FileOutputStream fileOutputStream = null;
        InputStream inputStream = null;
        try {
            // A non-HTTPS connection fails this cast with ClassCastException, and the catch turns
            // it into a 701 Response.
            connection = (HttpsURLConnection) openConnection(request);
            NetworkUtils.applyHeaders(request, connection);
            // Replaces openConnection's 60-second connect timeout with one second; the read
            // timeout stays at 60 seconds.
            connection.setConnectTimeout(1000);
            NetworkUtils.writeBody(request, connection);
            connection.connect();

            int code = connection.getResponseCode();
            // Only exactly 200 counts as success here, so 204 or 206 return an error Response
            // without writing a file.
            if (code != HttpURLConnection.HTTP_OK) {
                return new Response(code, null,
                        new HttpStatusException("Http Error", NetworkUtils.readStream(connection.getErrorStream()), code));
            }

            File directory = new File(directoryPath);
            if (!directory.exists()) {
                directory.mkdirs();
            }
            File file = new File(directory, fileName);
            fileOutputStream = new FileOutputStream(file);
            inputStream = connection.getInputStream();

            // Copies the response in 32 KiB reads. After each read, a broadcast carries the
            // running byte count and getContentLength, which is -1 when the server sends no
            // length.
            byte[] buff = new byte[32768];
            int totalBytesPerOneUpdate = 0;
            int fileLength = connection.getContentLength();

            while (true) {
                int bytesRead = inputStream.read(buff);
                if (bytesRead == -1) {
                    break;
                }
                fileOutputStream.write(buff, 0, bytesRead);
                totalBytesPerOneUpdate += bytesRead;

                if (downloadProgressReceiver != null) {
                    DownloadProgressBroadcaster broadcaster = (DownloadProgressBroadcaster) downloadProgressReceiver;
                    Intent intent = new Intent();
                    intent.setAction("io.privonor.sdk.DOWNLOAD_PROGRESS");
                    intent.putExtra("total", fileLength);
                    intent.putExtra("progress", totalBytesPerOneUpdate);
                    broadcaster.context.sendBroadcast(intent);
                }
            }

            // A final broadcast reports progress equal to the total so that receivers see
            // completion. It is sent only if at least one byte arrived.
            if (downloadProgressReceiver != null && totalBytesPerOneUpdate > 0) {
                DownloadProgressBroadcaster broadcaster = (DownloadProgressBroadcaster) downloadProgressReceiver;
                Intent intent = new Intent();
                intent.setAction("io.privonor.sdk.DOWNLOAD_PROGRESS");
                intent.putExtra("total", fileLength);
                intent.putExtra("progress", fileLength);
                broadcaster.context.sendBroadcast(intent);
            }

            fileOutputStream.flush();

            return new Response(code, null, null);

        } catch (Exception e) {
            return new Response(701, null,
                    new HttpStatusException("Unable To Download a request", e, 701));
        } finally {
            // Both streams close before disconnect on every path, including the early non-200
            // return, where both are still null.
            NetworkUtils.closeQuietly(inputStream);
            NetworkUtils.closeQuietly(fileOutputStream);

            if(connection != null){
                connection.disconnect();
            }
        }
    }
}
