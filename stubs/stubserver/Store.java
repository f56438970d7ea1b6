// Stand-in server for tests and runs: the books and settings read from stubs/stubserver/data, and
// the per-user state kept in memory while the server runs.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

class Store {
    static final Path DATA = Paths.get("stubs/stubserver/data");

    final JsonObject config;
    final Map<Integer, String> categories = new LinkedHashMap<>();
    final Map<String, Book> books = new LinkedHashMap<>();
    /** Users by uid, and uids by device id. */
    final Map<String, User> users = new ConcurrentHashMap<>();
    final Map<String, String> uidByDevice = new ConcurrentHashMap<>();
    final AtomicInteger nextUid = new AtomicInteger(10001);
    final AtomicInteger nextShelfId = new AtomicInteger(1);

    static class Chapter {
        long id;
        long targetId;
        String title;
        String text;
    }

    static class Book {
        String id;
        String title;
        String author;
        String brief;
        String added;
        String color;
        int categoryId;
        int status;
        double star;
        long views;
        List<String> tags = new ArrayList<>();
        List<Chapter> chapters = new ArrayList<>();
        byte[] file;
        final Map<String, Double> scores = new ConcurrentHashMap<>();

        long words() {
            long n = 0;
            for (Chapter c : chapters) n += c.text.trim().isEmpty() ? 0 : c.text.trim().split("\\s+").length;
            return n;
        }

        /** The shipped rating averaged with every user's score. */
        double rating() {
            double sum = star;
            for (double s : scores.values()) sum += s;
            return Math.round(sum / (1 + scores.size()) * 10) / 10.0;
        }
    }

    static class ShelfEntry {
        int id;
        String novelId;
        boolean seen;
    }

    static class User {
        String uid;
        String did;
        String name;
        String puid = "";
        String mediaSource = "";
        String fcmToken = "";
        String integrityToken = "";
        long createTime = System.currentTimeMillis();
        long gold;
        long total;
        boolean loggedIn;
        int preferStatus;
        final Set<Integer> preferred = new LinkedHashSet<>();
        final Map<String, ShelfEntry> shelf = new LinkedHashMap<>();
        final Map<String, Long> chapterAt = new ConcurrentHashMap<>();
        final Map<String, Set<Integer>> offerSteps = new ConcurrentHashMap<>();
        final List<JsonObject> records = new ArrayList<>();
        final Map<String, Integer> counters = new ConcurrentHashMap<>();

        int count(String what) {
            return counters.merge(what, 1, Integer::sum);
        }
    }

    Store() throws IOException {
        config = read("service.json");
        JsonObject data = read("books.json");
        for (JsonElement c : data.getAsJsonArray("categories")) {
            categories.put(c.getAsJsonObject().get("id").getAsInt(), c.getAsJsonObject().get("title").getAsString());
        }
        for (JsonElement e : data.getAsJsonArray("books")) {
            JsonObject o = e.getAsJsonObject();
            Book b = new Book();
            b.id = o.get("id").getAsString();
            b.title = o.get("title").getAsString();
            b.author = o.get("author").getAsString();
            b.brief = o.get("brief").getAsString();
            b.added = o.get("added").getAsString();
            b.color = o.get("color").getAsString();
            b.categoryId = o.get("categoryId").getAsInt();
            b.status = o.get("status").getAsInt();
            b.star = o.get("star").getAsDouble();
            b.views = o.get("views").getAsLong();
            for (JsonElement t : o.getAsJsonArray("tags")) b.tags.add(t.getAsString());
            b.file = Files.readAllBytes(DATA.resolve("books/" + b.id + ".txt"));
            readChapters(b);
            books.put(b.id, b);
        }
    }

    private static JsonObject read(String name) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(DATA.resolve(name)), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Splits the text file at its "======id======title======targetId======" lines. */
    private static void readChapters(Book b) {
        Chapter current = null;
        StringBuilder text = new StringBuilder();
        for (String line : new String(b.file, StandardCharsets.UTF_8).split("\n")) {
            String t = line.trim();
            if (t.startsWith("======") && t.endsWith("======") && t.length() > 12) {
                if (current != null) current.text = text.toString();
                String[] parts = t.substring(6, t.length() - 6).split("======");
                current = new Chapter();
                current.id = Long.parseLong(parts[0]);
                current.title = parts[1];
                current.targetId = Long.parseLong(parts[2]);
                b.chapters.add(current);
                text.setLength(0);
            } else if (current != null) {
                text.append(line).append('\n');
            }
        }
        if (current != null) current.text = text.toString();
    }

    Book book(String id) {
        Book b = id == null ? null : books.get(id);
        if (b == null) throw new StubServer.ApiError(404, "book not found: " + id);
        return b;
    }

    Chapter chapter(String id) {
        for (Book b : books.values()) {
            for (Chapter c : b.chapters) if (String.valueOf(c.id).equals(id)) return c;
        }
        throw new StubServer.ApiError(404, "chapter not found: " + id);
    }

    byte[] bookFile(String id) {
        Book b = books.get(id);
        return b == null ? null : b.file;
    }

    /** A solid cover in the book's colour. */
    byte[] cover(String id) throws IOException {
        Book b = books.get(id);
        BufferedImage image = new BufferedImage(60, 80, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.decode(b == null ? "#999999" : b.color).getRGB();
        for (int x = 0; x < 60; x++) for (int y = 0; y < 80; y++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** The key of the app named in x-app first, then every other one. */
    Collection<String> appKeys(String app) {
        Set<String> keys = new LinkedHashSet<>();
        JsonObject apps = config.getAsJsonObject("apps");
        if (app != null && apps.has(app)) keys.add(apps.get(app).getAsString());
        for (Map.Entry<String, JsonElement> e : apps.entrySet()) keys.add(e.getValue().getAsString());
        return keys;
    }

    /** The user a request speaks for: its uid, else the one logged in on its device, else the device itself. */
    User user(JsonObject body) {
        String uid = str(body, "uid");
        if (!uid.isEmpty() && users.containsKey(uid)) return users.get(uid);
        String did = str(body, "did");
        if (!did.isEmpty() && uidByDevice.containsKey(did)) return users.get(uidByDevice.get(did));
        String key = !uid.isEmpty() ? uid : !did.isEmpty() ? did : "anonymous";
        return users.computeIfAbsent(key, k -> {
            User u = new User();
            u.uid = k;
            u.did = did;
            u.name = k;
            return u;
        });
    }

    /** Signs in the device, creating its user on the first login. */
    User login(String did) {
        String uid = uidByDevice.computeIfAbsent(did.isEmpty() ? "anonymous-device" : did, d -> {
            User u = new User();
            u.uid = String.valueOf(nextUid.getAndIncrement());
            u.did = d;
            u.name = config.getAsJsonObject("user").get("namePrefix").getAsString() + " " + u.uid;
            u.gold = config.getAsJsonObject("user").get("newUserReward").getAsLong();
            u.total = u.gold;
            users.put(u.uid, u);
            return u.uid;
        });
        User u = users.get(uid);
        u.loggedIn = true;
        return u;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int integer(JsonObject o, String key, int fallback) {
        try {
            String s = str(o, key);
            return s.isEmpty() ? fallback : (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static JsonArray array(Collection<String> items) {
        JsonArray a = new JsonArray();
        for (String s : items) a.add(s);
        return a;
    }
}
