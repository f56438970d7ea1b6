// Stand-in server for tests and runs: one HTTPS server on 127.0.0.1 answering the reader app, its
// SDK, Dorrezo, EmAnalytics, CalnoVex and the error reporter from the data files in stubs/stubserver/data.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {
    public static final String KEYSTORE = "stubs/stubserver/localhost.p12";
    public static final String PASSWORD = "changeit";
    /** The SDK's key mask, the same bytes as AesGcmCipher.EMPTY. */
    static final byte[] KEY_MASK = {0x3A, 0x71, 0x0C, 0x5E, 0x29, 0x66, 0x14, 0x7B, 0x42, 0x0F, 0x58, 0x33, 0x6D, 0x1E, 0x47, 0x25};

    private final HttpsServer server;
    private final Store store;
    private final BookApi bookApi;
    private final SdkApi sdkApi;
    private final AtomicLong requestIds = new AtomicLong(1);
    /** The book file requests: path and Range header. */
    private final java.util.List<JsonObject> bookFileRequests = new java.util.ArrayList<>();

    /** A failed request: answered with the envelope's code and msg. */
    static class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;
        /** The ban's event name and minutes, for the envelope's ename and m. */
        String ename = "";
        int m;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One decoded request. */
    static class Req {
        String path;
        Map<String, String> query = new HashMap<>();
        Headers headers;
        JsonObject body = new JsonObject();
        String base;
        String remote;
    }

    private StubServer(int port) throws Exception {
        store = new Store();
        bookApi = new BookApi(store);
        sdkApi = new SdkApi(store);
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(KEYSTORE)) {
            keyStore.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (Exception e) {
            throw new IllegalStateException("stub server failed to start on port " + port, e);
        }
    }

    /** Test-only: sets one entry of the app config the SDK's init hands out (pubApp), e.g. the offer wall type. */
    public void setPubApp(String key, String value) {
        synchronized (store) {
            store.config.getAsJsonObject("pubApp").addProperty(key, value);
        }
    }

    /** Test-only: the home layout variant (novelAbType) every user gets, in place of the one picked by uid. */
    public void setNovelAbType(int type) {
        synchronized (store) {
            store.config.getAsJsonObject("user").addProperty("novelAbType", type);
        }
    }

    /** Test-only: marks a user banned, as the "banned" entries of data/service.json do; a null msg lifts the ban. */
    public void ban(String uid, String ename, String msg, int minutes) {
        synchronized (store) {
            if (msg == null) store.config.getAsJsonObject("banned").remove(uid);
            else store.config.getAsJsonObject("banned").add(uid, BookApi.obj("ename", ename, "msg", msg, "m", minutes));
        }
    }

    /** Test-only: copies of what the server keeps for one user or device key (e.g. "em:" + ssid, "cv:" + uid), the error reports (key "errors") or the book file requests (key "books"). */
    public java.util.List<JsonObject> records(String key) {
        synchronized (store) {
            if (key.equals("errors")) return new java.util.ArrayList<>(sdkApi.errorReports);
            if (key.equals("books")) return new java.util.ArrayList<>(bookFileRequests);
            Store.User u = store.users.get(key);
            return u == null ? new java.util.ArrayList<>() : new java.util.ArrayList<>(u.records);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        ((java.util.concurrent.ExecutorService) server.getExecutor()).shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8443);
        System.out.println("stub server on https://localhost:" + s.port() + "/");
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req r = new Req();
            r.path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
            r.headers = ex.getRequestHeaders();
            String host = r.headers.getFirst("Host");
            r.base = "https://" + (host == null ? "localhost:" + port() : host);
            r.remote = ex.getRemoteAddress().getAddress().getHostAddress();
            String rawQuery = ex.getRequestURI().getRawQuery();
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    String[] kv = pair.split("=", 2);
                    r.query.put(java.net.URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? java.net.URLDecoder.decode(kv[1], "UTF-8") : "");
                }
            }
            if ("GET".equals(ex.getRequestMethod())) {
                if (r.path.startsWith("/books/")) {
                    serveBookFile(ex, r);
                } else if (r.path.startsWith("/cover/")) {
                    send(ex, 200, "image/png", store.cover(r.path.substring(7).replace(".png", "")));
                } else if (r.path.startsWith("/calnovex/")) {
                    send(ex, 200, sdkApi.calnovex(r));
                } else if (r.path.equals("/") && r.query.containsKey("token")) {
                    send(ex, 200, "text/html; charset=utf-8", sdkApi.calnovexPage(r).getBytes(StandardCharsets.UTF_8));
                } else if (r.path.startsWith("/page/")) {
                    send(ex, 200, "text/html; charset=utf-8", sdkApi.page(r).getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            byte[] raw = ex.getRequestBody().readAllBytes();
            String appKey = r.headers.getFirst("x-appk");
            if (appKey != null) {
                // Dorrezo: gzip, then ByteCodec (the body XOR-ed with the app key, repeated)
                byte[] key = appKey.getBytes(StandardCharsets.UTF_8);
                r.body = parse(gunzip(xor(raw, key)));
                JsonObject answer = sdkApi.dorrezo(r);
                if (r.path.equals("/init")) {
                    // the one encoded answer: gzip, then the same XOR
                    send(ex, 200, "application/octet-stream", xor(gzip(answer.toString().getBytes(StandardCharsets.UTF_8)), key));
                } else {
                    send(ex, 200, answer);
                }
            } else if ("gzip".equalsIgnoreCase(r.headers.getFirst("Content-Encoding"))) {
                // EmAnalytics: gzip only
                r.body = parse(gunzip(raw));
                send(ex, 200, sdkApi.analytics(r));
            } else if (r.path.startsWith("/calnovex/")) {
                r.body = parse(raw);
                send(ex, 200, sdkApi.calnovex(r));
            } else if (r.path.equals("/v1/frontend-error/sentry")) {
                r.body = parse(raw);
                send(ex, 200, sdkApi.sentry(r));
            } else {
                r.body = raw.length == 0 ? new JsonObject() : parse(gunzip(decrypt(raw, r.headers.getFirst("x-app"))));
                send(ex, 200, answer(r));
            }
        } catch (ApiError e) {
            JsonObject error = new JsonObject();
            error.addProperty("code", e.code);
            error.addProperty("msg", e.getMessage());
            send(ex, e.code, error);
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** The app's and SDK's envelope {code,msg,status,rid,ename,m,data}, code 0 for success. */
    private JsonObject answer(Req r) {
        JsonObject env = new JsonObject();
        JsonElement data = null;
        int code = 0;
        String msg = "success";
        ApiError error = null;
        boolean app = r.path.startsWith("/novel/") || r.path.startsWith("/home/") || r.path.startsWith("/chapter/")
                || r.path.startsWith("/bookshelf/") || r.path.startsWith("/prefer/") || r.path.startsWith("/search/")
                || r.path.startsWith("/user/") || r.path.startsWith("/app/") || r.path.startsWith("/adv/")
                || r.path.startsWith("/ev/v1");
        // an app call for a user this server does not hold (e.g. from before a restart) is refused with HTTP 401
        if (app) bookApi.requireKnownUser(r.body);
        try {
            data = app ? bookApi.handle(r) : sdkApi.handle(r);
        } catch (ApiError e) {
            error = e;
            code = e.code;
            msg = e.getMessage();
        }
        env.addProperty("code", code);
        env.addProperty("msg", msg);
        env.addProperty("status", code == 0 ? "success" : "fail");
        env.addProperty("rid", "r" + requestIds.getAndIncrement());
        env.addProperty("ename", error == null ? "" : error.ename);
        env.addProperty("m", error == null ? 0 : error.m);
        if (data != null && data.isJsonObject() && data.getAsJsonObject().has("@top")) {
            // answers whose fields sit beside the envelope's (the SDK's init and language data)
            for (Map.Entry<String, JsonElement> e : data.getAsJsonObject().getAsJsonObject("@top").entrySet()) {
                env.add(e.getKey(), e.getValue());
            }
        } else if (data != null) {
            env.add("data", data);
        }
        return env;
    }

    /** The book's whole text file, honouring "Range: bytes=N-". */
    private void serveBookFile(HttpExchange ex, Req r) throws IOException {
        String[] parts = r.path.split("/");
        byte[] file = parts.length == 4 && "text.txt".equals(parts[3]) ? store.bookFile(parts[2]) : null;
        if (file == null) {
            send(ex, 404, "text/plain", "no such book".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String range = r.headers.getFirst("Range");
        synchronized (store) {
            JsonObject request = new JsonObject();
            request.addProperty("path", r.path);
            request.addProperty("range", range);
            bookFileRequests.add(request);
        }
        if (range != null && range.startsWith("bytes=")) {
            String[] se = range.substring(6).split("-", 2);
            int start = Integer.parseInt(se[0].trim());
            int end = se.length > 1 && !se[1].trim().isEmpty() ? Math.min(Integer.parseInt(se[1].trim()), file.length - 1) : file.length - 1;
            if (start >= file.length) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + file.length);
                send(ex, 416, "text/plain", new byte[0]);
                return;
            }
            ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + file.length);
            send(ex, 206, "text/plain; charset=utf-8", Arrays.copyOfRange(file, start, end + 1));
            return;
        }
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        send(ex, 200, "text/plain; charset=utf-8", file);
    }

    private static void send(HttpExchange ex, int status, JsonElement json) throws IOException {
        send(ex, status, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static JsonObject parse(byte[] json) {
        JsonElement e = JsonParser.parseString(new String(json, StandardCharsets.UTF_8));
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    static byte[] gunzip(byte[] data) throws IOException {
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
            return in.readAllBytes();
        }
    }

    static byte[] gzip(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream zip = new GZIPOutputStream(out)) {
            zip.write(data);
        }
        return out.toByteArray();
    }

    static byte[] xor(byte[] data, byte[] key) {
        if (key.length == 0) return data;
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) out[i] = (byte) (data[i] ^ key[i % key.length]);
        return out;
    }

    /**
     * The SDK's AES-GCM body: ciphertext and tag, then the 16-byte nonce in four 4-byte pieces,
     * each followed by one random byte. The key is the app key XOR-ed with the mask, padded with the
     * mask to its length. Without an x-app header every app key in the data is tried.
     */
    private byte[] decrypt(byte[] body, String app) throws Exception {
        if (body.length < 20 + 16) throw new IllegalArgumentException("body too short");
        int cipherLength = body.length - 20;
        ByteArrayOutputStream nonce = new ByteArrayOutputStream();
        for (int i = 0; i < 4; i++) nonce.write(body, cipherLength + i * 5, 4);
        Exception last = null;
        for (String appKey : store.appKeys(app)) {
            byte[] key = Arrays.copyOf(KEY_MASK, KEY_MASK.length);
            byte[] base = appKey.getBytes(StandardCharsets.UTF_8);
            for (int i = 0; i < Math.min(base.length, key.length); i++) key[i] = (byte) (base[i] ^ KEY_MASK[i]);
            try {
                Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, nonce.toByteArray()));
                return cipher.doFinal(body, 0, cipherLength);
            } catch (Exception e) {
                last = e;
            }
        }
        throw last != null ? last : new IllegalArgumentException("no app key for " + app);
    }
}
