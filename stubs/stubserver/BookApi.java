// Stand-in server for tests and runs: the reader app's book API, computed from the shipped books
// and each user's state.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.zip.GZIPOutputStream;

import stubserver.Store.Book;
import stubserver.Store.Chapter;
import stubserver.Store.ShelfEntry;
import stubserver.Store.User;
import stubserver.StubServer.ApiError;

import static stubserver.Store.integer;
import static stubserver.Store.str;

class BookApi {
    private final Store store;

    BookApi(Store store) {
        this.store = store;
    }

    JsonElement handle(StubServer.Req r) {
        synchronized (store) {
            JsonObject b = r.body;
            User u = store.user(b);
            JsonObject ban = store.config.getAsJsonObject("banned").getAsJsonObject(u.uid);
            if (ban != null && !r.path.equals("/user/ban/v1")) {
                // a banned user's calls are refused with service code 403 and the ban's fields; the app reports the ban event
                ApiError error = new ApiError(403, str(ban, "msg"));
                error.ename = str(ban, "ename");
                error.m = integer(ban, "m", 0);
                throw error;
            }
            if (r.path.startsWith("/chapter/content/v1/")) {
                return new JsonPrimitive(store.chapter(r.path.substring("/chapter/content/v1/".length())).text);
            }
            switch (r.path) {
                case "/novel/getCate/v1": {
                    JsonArray a = new JsonArray();
                    store.categories.forEach((id, title) -> a.add(obj("id", id, "title", title)));
                    return a;
                }
                case "/home/banner/v1":
                    return list(sorted(Comparator.comparingDouble(Book::rating).reversed()), 0, 3, x -> obj("id", Integer.parseInt(x.id), "image", cover(r, x)));
                case "/home/list/v1": {
                    JsonArray groups = new JsonArray();
                    List<Integer> order = new ArrayList<>(u.preferred);
                    for (Integer id : store.categories.keySet()) if (!order.contains(id)) order.add(id);
                    for (Integer cateId : order) {
                        JsonArray novels = list(filter(x -> x.categoryId == cateId, Comparator.comparingLong((Book x) -> x.views).reversed()), 0, 20,
                                x -> obj("id", Integer.parseInt(x.id), "title", x.title, "author", x.author, "icon", cover(r, x), "lastViews", x.views));
                        if (novels.size() > 0) groups.add(obj("cateId", cateId, "cateName", store.categories.get(cateId), "novels", novels));
                    }
                    return groups;
                }
                case "/home/hot/v1":
                    return list(sorted(byViews()), 0, 6, x -> hot(r, x));
                case "/home/hot/more/v1": {
                    int size = integer(b, "size", 4); // the app sends only the page
                    return list(sorted(byViews()), (integer(b, "page", 1) - 1) * size, size, x -> hot(r, x));
                }
                case "/home/recommend/v1": {
                    List<Book> picks = filter(x -> !u.shelf.containsKey(x.id) && (u.preferred.isEmpty() || u.preferred.contains(x.categoryId)),
                            Comparator.comparingDouble(Book::rating).reversed());
                    return list(picks, 0, 6, x -> obj("id", x.id, "title", x.title, "author", x.author, "icon", cover(r, x)));
                }
                case "/novel/lastNovels/v1":
                    return list(sorted(Comparator.comparing((Book x) -> x.added).reversed()), 0, 20,
                            x -> obj("id", x.id, "title", x.title, "author", x.author, "icon", cover(r, x), "content", x.brief, "lastViews", x.views));
                case "/novel/nl/v1":
                    return novelList(r, b);
                case "/novel/hot/rank/v1":
                    return list(sorted(byViews()), 0, 10, x -> obj("id", Integer.parseInt(x.id), "name", x.title, "icon", cover(r, x), "views", x.views));
                case "/search/v1":
                    return search(r, b);
                case "/novel/detail/v1":
                    return detail(r, u, store.book(str(b, "id")));
                case "/chapter/list/v1":
                    return chapterList(store.book(str(b, "novelId")));
                case "/chapter/cur/v1": {
                    Long at = u.chapterAt.get(store.book(str(b, "novelId")).id);
                    return at == null ? null : new JsonPrimitive(at);
                }
                case "/chapter/cur/save/v1": {
                    Book book = store.book(str(b, "novelId"));
                    long index = integer(b, "chapterId", -1);
                    if (index < 0 || index >= book.chapters.size()) throw new ApiError(400, "no chapter " + index + " in " + book.id);
                    u.chapterAt.put(book.id, index);
                    return new JsonPrimitive(index);
                }
                case "/bookshelf/list/v1": {
                    JsonArray a = new JsonArray();
                    for (ShelfEntry e : u.shelf.values()) {
                        Book x = store.book(e.novelId);
                        Long at = u.chapterAt.get(x.id);
                        a.add(obj("id", e.id, "novelId", x.id, "title", x.title, "author", x.author, "icon", cover(r, x),
                                "category", store.categories.get(x.categoryId), "status", x.status == 0 && !e.seen ? 1 : 0,
                                "chapterNum", x.chapters.size(), "readChapter", at == null ? 0 : at + 1));
                    }
                    return a;
                }
                case "/bookshelf/add/v1": {
                    Book x = store.book(str(b, "novelId"));
                    ShelfEntry e = u.shelf.computeIfAbsent(x.id, k -> {
                        ShelfEntry n = new ShelfEntry();
                        n.id = store.nextShelfId.getAndIncrement();
                        n.novelId = k;
                        return n;
                    });
                    return new JsonPrimitive(e.id);
                }
                case "/bookshelf/remove/v1": {
                    Book x = store.book(str(b, "novelId"));
                    if (u.shelf.remove(x.id) == null) throw new ApiError(404, "book " + x.id + " is not on the shelf");
                    return new JsonPrimitive(u.shelf.size());
                }
                case "/bookshelf/del/v1": {
                    int removed = 0;
                    for (String id : str(b, "bookSelfId").split(",")) {
                        if (u.shelf.values().removeIf(e -> String.valueOf(e.id).equals(id.trim()))) removed++;
                    }
                    if (removed == 0) throw new ApiError(404, "no such shelf entry: " + str(b, "bookSelfId"));
                    return new JsonPrimitive(removed);
                }
                case "/bookshelf/updateState/v1": {
                    ShelfEntry e = u.shelf.get(store.book(str(b, "novelId")).id);
                    if (e == null) throw new ApiError(404, "book is not on the shelf");
                    e.seen = true;
                    return null;
                }
                case "/prefer/list/v1": {
                    JsonArray a = new JsonArray();
                    store.categories.forEach((id, title) -> a.add(obj("id", String.valueOf(id), "viewType", 1, "title", title, "typeSelected", u.preferred.contains(id))));
                    return a;
                }
                case "/prefer/submit/v1": {
                    JsonArray ids = b.has("categoryIds") && b.get("categoryIds").isJsonArray() ? b.getAsJsonArray("categoryIds") : new JsonArray();
                    List<Integer> chosen = new ArrayList<>();
                    for (JsonElement id : ids) {
                        int c = id.getAsString().isEmpty() ? -1 : Integer.parseInt(id.getAsString());
                        if (!store.categories.containsKey(c)) throw new ApiError(400, "unknown category " + id);
                        chosen.add(c);
                    }
                    if (chosen.isEmpty()) throw new ApiError(400, "no category chosen");
                    u.preferred.clear();
                    u.preferred.addAll(chosen);
                    u.preferStatus = 1;
                    return null;
                }
                case "/novel/fb/type/v1":
                    return store.config.getAsJsonArray("feedbackTypes");
                case "/novel/fb/v1": {
                    Book x = store.book(str(b, "id"));
                    JsonObject type = null;
                    for (JsonElement t : store.config.getAsJsonArray("feedbackTypes")) {
                        if (str(t.getAsJsonObject(), "type").equals(str(b, "fbType"))) type = t.getAsJsonObject();
                    }
                    if (type == null) throw new ApiError(400, "unknown feedback type " + str(b, "fbType"));
                    boolean sub = false;
                    for (JsonElement s : type.getAsJsonArray("sub")) sub |= str(s.getAsJsonObject(), "type").equals(str(b, "fbSubType"));
                    if (!sub) throw new ApiError(400, "unknown feedback sub type " + str(b, "fbSubType"));
                    u.records.add(obj("kind", "feedback", "book", x.id, "type", str(b, "fbType"), "sub", str(b, "fbSubType"),
                            "desc", str(b, "fbDesc"), "chapter", str(b, "fbCid")));
                    return new JsonPrimitive(u.count("feedback"));
                }
                case "/novel/score/v1": {
                    Book x = store.book(str(b, "id"));
                    double score = Double.parseDouble(str(b, "score").isEmpty() ? "0" : str(b, "score"));
                    if (score < 1 || score > 5) throw new ApiError(400, "score must be 1 to 5");
                    x.scores.put(u.uid, score);
                    return new JsonPrimitive(x.rating());
                }
                case "/novel/tk/v1": {
                    String id = str(b, "id");
                    u.records.add(obj("kind", "tk", "tt", str(b, "tt"), "book", id, "chapter", str(b, "chapterId")));
                    if (!id.isEmpty()) {
                        Book x = store.book(id);
                        if (u.count("tk:" + x.id) == 1) x.views++; // one view per reader and book
                        return new JsonPrimitive(x.views);
                    }
                    return new JsonPrimitive(u.count("tk:" + str(b, "tt")));
                }
                case "/adv/tk/v1":
                    return new JsonPrimitive(u.count("adv:" + str(b, "advType") + ":" + str(b, "type")));
                case "/ev/v1":
                    return new JsonPrimitive(u.count("ev:" + str(b, "event")));
                case "/user/adShow/v1":
                    return new JsonPrimitive(store.config.getAsJsonObject("app").get("ads").getAsInt() == 1 ? 0 : 1);
                case "/user/ban/v1":
                    return new JsonPrimitive(u.count("ban:" + str(b, "ename")));
                case "/novel/share/v1":
                case "/novel/down/v1":
                    return new JsonPrimitive(u.count(r.path + store.book(str(b, "novelId")).id));
                case "/app/config/v1": {
                    JsonObject app = store.config.getAsJsonObject("app");
                    return obj("novelUrl", r.base + "/books/", "breakpointResume", str(app, "breakpointResume"), "copyright", str(app, "copyright"));
                }
                default:
                    throw new ApiError(404, "no such path " + r.path);
            }
        }
    }

    /** Refuses with HTTP 401 a call that names a user (uid) this server does not hold. */
    void requireKnownUser(JsonObject b) {
        String uid = str(b, "uid");
        if (!uid.isEmpty() && !store.users.containsKey(uid)) throw new ApiError(401, "unknown user " + uid);
    }

    /**
     * Category (0: all; absent: the first category, which the rankings' tabs mark chosen until another is tapped),
     * serialize (-1: all, 0 ongoing, 1 completed), sort (0 views, 1 release time by sortType), paging.
     */
    private JsonObject novelList(StubServer.Req r, JsonObject b) {
        int categoryId = b.has("categoryId") ? integer(b, "categoryId", 0) : store.categories.keySet().iterator().next();
        int serialize = integer(b, "serialize", -1);
        Comparator<Book> order = integer(b, "sort", 0) == 1
                ? (integer(b, "sortType", 1) == 1 ? Comparator.comparing((Book x) -> x.added).reversed() : Comparator.comparing((Book x) -> x.added))
                : byViews();
        List<Book> found = filter(x -> (categoryId == 0 || x.categoryId == categoryId) && (serialize == -1 || x.status == serialize), order);
        int size = integer(b, "pageSize", 20);
        JsonArray categories = new JsonArray();
        store.categories.forEach((id, title) -> categories.add(obj("id", String.valueOf(id), "title", title)));
        return obj("categories", categories, "novels", list(found, (integer(b, "page", 1) - 1) * size, size, x -> novel(r, x)));
    }

    /**
     * Every word of kwd must occur in the title, author, a tag, the category's name or the brief; title hits rank first, then views.
     * With no hit, hit is 0 and sr holds the most-read books, which the app shows as recommendations.
     */
    private JsonObject search(StubServer.Req r, JsonObject b) {
        String[] words = str(b, "kwd").toLowerCase(Locale.ROOT).trim().split("\\s+");
        if (words.length == 0 || words[0].isEmpty()) throw new ApiError(400, "empty keyword");
        Map<Book, Integer> rank = new HashMap<>();
        for (Book x : store.books.values()) {
            int score = 0;
            for (String w : words) {
                int s = x.title.toLowerCase(Locale.ROOT).contains(w) ? 3 : x.author.toLowerCase(Locale.ROOT).contains(w) ? 2
                        : x.tags.stream().anyMatch(t -> t.equalsIgnoreCase(w))
                        || List.of(store.categories.get(x.categoryId).toLowerCase(Locale.ROOT).split(" ")).contains(w)
                        || x.brief.toLowerCase(Locale.ROOT).contains(w) ? 1 : 0;
                if (s == 0) {
                    score = 0;
                    break;
                }
                score += s;
            }
            if (score > 0) rank.put(x, score);
        }
        List<Book> hits = rank.keySet().stream()
                .sorted(Comparator.comparing((Book x) -> rank.get(x)).reversed().thenComparing(byViews()))
                .collect(Collectors.toList());
        int size = integer(b, "size", 20);
        JsonArray sr = list(hits.isEmpty() ? sorted(byViews()) : hits, (integer(b, "page", 1) - 1) * size, size, x -> obj("id", Long.parseLong(x.id), "title", x.title, "author", x.author,
                "brief", x.brief, "icon", cover(r, x), "serialize", x.status, "tags", Store.array(x.tags), "words", x.words()));
        return obj("hit", hits.size(), "sr", sr);
    }

    private JsonObject detail(StubServer.Req r, User u, Book x) {
        return obj("id", x.id, "title", x.title, "author", x.author, "brief", x.brief, "icon", cover(r, x), "status", x.status,
                "views", x.views, "words", x.words(), "chapterNum", x.chapters.size(), "score", String.valueOf(x.rating()),
                "star", x.rating(), "tags", Store.array(x.tags), "category", Store.array(List.of(store.categories.get(x.categoryId))),
                "booksShelf", u.shelf.containsKey(x.id) ? "1" : "0");
    }

    /** The chapter list as ReaderUtils decodes it: a JSON array, gzipped, then Base64. */
    private static JsonPrimitive chapterList(Book x) {
        JsonArray a = new JsonArray();
        for (Chapter c : x.chapters) a.add(obj("id", c.id, "title", c.title, "targetId", c.targetId, "path", "chapter/content/v1/" + c.id));
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
                gzip.write(a.toString().getBytes(StandardCharsets.UTF_8));
            }
            return new JsonPrimitive(Base64.getEncoder().encodeToString(out.toByteArray()));
        } catch (java.io.IOException e) {
            throw new ApiError(500, e.toString());
        }
    }

    private JsonObject novel(StubServer.Req r, Book x) {
        return obj("id", x.id, "title", x.title, "author", x.author, "brief", x.brief, "icon", cover(r, x), "star", String.valueOf(x.rating()), "views", x.views);
    }

    private JsonObject hot(StubServer.Req r, Book x) {
        return obj("id", x.id, "name", x.title, "author", x.author, "bruef", x.brief, "icon", cover(r, x), "views", x.views);
    }

    private static String cover(StubServer.Req r, Book x) {
        return r.base + "/cover/" + x.id + ".png";
    }

    private static Comparator<Book> byViews() {
        return Comparator.comparingLong((Book x) -> x.views).reversed();
    }

    private List<Book> sorted(Comparator<Book> order) {
        return filter(x -> true, order);
    }

    private List<Book> filter(java.util.function.Predicate<Book> keep, Comparator<Book> order) {
        return store.books.values().stream().filter(keep).sorted(order).collect(Collectors.toList());
    }

    private static JsonArray list(List<Book> items, int from, int size, java.util.function.Function<Book, JsonObject> item) {
        JsonArray a = new JsonArray();
        for (int i = Math.max(0, from); i < Math.min(items.size(), Math.max(0, from) + size); i++) a.add(item.apply(items.get(i)));
        return a;
    }

    /** A JSON object from key/value pairs. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            String k = (String) kv[i];
            if (v == null) o.add(k, JsonNull.INSTANCE);
            else if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(k, (Number) v);
            else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
            else o.addProperty(k, v.toString());
        }
        return o;
    }
}
