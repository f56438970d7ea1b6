// Stand-in server for tests and runs: the rewards SDK's API and web pages, Dorrezo's offer wall
// API, CalnoVex's survey API, EmAnalytics' init and event upload, and the error reporter's POST.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import stubserver.Store.Book;
import stubserver.Store.User;
import stubserver.StubServer.ApiError;

import static stubserver.BookApi.obj;
import static stubserver.Store.integer;
import static stubserver.Store.str;

class SdkApi {
    private final Store store;
    final List<JsonObject> errorReports = new ArrayList<>();

    SdkApi(Store store) {
        this.store = store;
    }

    JsonElement handle(StubServer.Req r) {
        synchronized (store) {
            JsonObject b = r.body;
            switch (r.path) {
                case "/init/v1":
                    return top(init(r, b));
                case "/init/lang/v1": {
                    JsonObject lang = store.config.getAsJsonObject("lang");
                    String code = str(b, "lang").toLowerCase(Locale.ROOT);
                    return top(lang.has(code) ? lang.getAsJsonObject(code) : lang.getAsJsonObject("en"));
                }
                case "/login/v1": {
                    User u = store.login(str(b, "did"));
                    if (!str(b, "puid").isEmpty()) u.puid = str(b, "puid");
                    u.count("login");
                    return userInfo(u);
                }
                case "/gx/ug/v1":
                    return userInfo(signedIn(b));
                case "/logout/v1": {
                    signedIn(b).loggedIn = false;
                    return null;
                }
                case "/gx/token/v1":
                    signedIn(b).fcmToken = require(b, "token");
                    return null;
                case "/gx/umsf/v1": {
                    User u = signedIn(b);
                    u.mediaSource = require(b, "ms");
                    return new JsonPrimitive(u.mediaSource);
                }
                case "/gx/upu/v1":
                    signedIn(b).puid = require(b, "puid");
                    return null;
                case "/gx/upGoogleInfo/v1": {
                    User u = signedIn(b);
                    u.integrityToken = str(b, "token");
                    return new JsonPrimitive(u.integrityToken.isEmpty() ? 2 : 1);
                }
                case "/gx/otherWall/v1":
                    // 200 lets the offer walls open: a loopback or private address with no VPN
                    return new JsonPrimitive(!"1".equals(str(b, "vpn")) && (r.remote.startsWith("127.") || r.remote.startsWith("10.")
                            || r.remote.startsWith("192.168.") || r.remote.equals("0:0:0:0:0:0:0:1")) ? 200 : 403);
                case "/ev/open/v1": {
                    User u = signedIn(b);
                    u.records.add(obj("kind", "open", "offer", require(b, "offId"), "package", str(b, "packageName")));
                    return new JsonPrimitive(u.count("open:" + str(b, "offId")));
                }
                case "/gx/otr/v2":
                    return offerReward(signedIn(b), b);
                case "/postAppError/v1": {
                    JsonObject report = obj("errType", str(b, "errType"), "errMsg", require(b, "errMsg"), "uid", str(b, "uid"), "appId", str(b, "appId"),
                            "osVersion", str(b, "osVersion"), "crashTime", str(b, "crashTime"));
                    errorReports.add(report);
                    return new JsonPrimitive(errorReports.size());
                }
                default:
                    throw new ApiError(404, "no such path " + r.path);
            }
        }
    }

    private JsonObject init(StubServer.Req r, JsonObject b) {
        JsonObject init = store.config.getAsJsonObject("init");
        String version = str(b, "appv");
        JsonObject o = obj("login", 1, "firstOks", init.get("firstOks").getAsInt(), "base", r.base + "/",
                "minExchangeGold", init.get("minExchangeGold").getAsLong(), "gas", init.get("gas"),
                "upgrade", !version.isEmpty() && older(version, store.config.get("latestVersion").getAsString()) ? 1 : 0,
                "fu", !version.isEmpty() && older(version, store.config.get("minVersion").getAsString()) ? 1 : 0);
        JsonArray banners = new JsonArray();
        store.books.values().stream().sorted((x, y) -> Double.compare(y.rating(), x.rating())).limit(init.get("bannerCount").getAsInt())
                .forEach(x -> banners.add(obj("title", x.title, "img", r.base + "/cover/" + x.id + ".png", "linkUrl", r.base + "/page/book?id=" + x.id, "type", "1")));
        o.add("bs", banners);
        JsonObject pubApp = store.config.getAsJsonObject("pubApp").deepCopy();
        // the SDK views load base + link; the login screen opens the terms and privacy links as they are
        for (String link : store.config.getAsJsonObject("pages").keySet()) {
            pubApp.addProperty(link, (link.equals("privacyLink") || link.equals("userAgreementLink") ? r.base + "/" : "") + "page/" + link);
        }
        // Dorrezo's app key and its offer wall (type 1) and GSpace (type 2) placements; CalnoVex's token
        JsonObject dorrezo = store.config.getAsJsonObject("dorrezo");
        pubApp.addProperty("oksKey", dorrezo.get("appKey").getAsString());
        for (JsonElement p : dorrezo.getAsJsonArray("placements")) {
            String key = integer(p.getAsJsonObject(), "type", 0) == 1 ? "oksAdId" : integer(p.getAsJsonObject(), "type", 0) == 2 ? "okGsAdid" : null;
            if (key != null && !pubApp.has(key)) pubApp.addProperty(key, str(p.getAsJsonObject(), "pid"));
        }
        pubApp.addProperty("calnoVexToken", store.config.getAsJsonObject("calnovex").get("token").getAsString());
        o.add("pubApp", pubApp);
        return o;
    }

    private static boolean older(String version, String than) {
        String[] a = version.split("\\."), c = than.split("\\.");
        for (int i = 0; i < Math.max(a.length, c.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i].replaceAll("\\D", "0")) : 0;
            int y = i < c.length ? Integer.parseInt(c[i].replaceAll("\\D", "0")) : 0;
            if (x != y) return x < y;
        }
        return false;
    }

    private JsonObject userInfo(User u) {
        JsonObject user = store.config.getAsJsonObject("user");
        long perUnit = user.get("goldPerUnit").getAsLong();
        int uid = u.uid.matches("\\d+") ? Integer.parseInt(u.uid) : u.uid.hashCode() & 0xffff;
        return obj("uid", u.uid, "id", u.uid, "name", u.name, "puid", u.puid, "avatar", "", "email", "", "locale", "en",
                "balance", money(u.gold, perUnit), "expend", money(u.total - u.gold, perUnit), "total", u.total,
                "lastExchangeTime", 0, "gender", 0, "newUser", u.counters.getOrDefault("login", 0) <= 1 ? 1 : 0, "media", u.mediaSource.isEmpty() ? 0 : 1,
                "newUserReward", user.get("newUserReward").getAsInt(), "isMessage", u.fcmToken.isEmpty() ? 0 : 1,
                "novelAbType", user.has("novelAbType") ? user.get("novelAbType").getAsInt() : uid % 3, "newUserRate", "", "minExchange", money(store.config.getAsJsonObject("init").get("minExchangeGold").getAsLong(), perUnit),
                "symbol", user.get("symbol").getAsString(), "preferStatus", u.preferStatus, "cks", 0,
                "playIntegrityState", u.integrityToken.isEmpty() ? 1 : 0, "pubAppId", "", "createTime", String.valueOf(u.createTime),
                "region", "", "emMedSource", u.mediaSource, "agency", "", "campaign", "");
    }

    private static String money(long gold, long perUnit) {
        return String.format(Locale.US, "%.2f", gold / (double) perUnit);
    }

    /** Gold for each offer step not paid before; the first ever reward is flagged. */
    private JsonObject offerReward(User u, JsonObject b) {
        String key = require(b, "oid") + "/" + str(b, "tid");
        java.util.Set<Integer> paid = u.offerSteps.computeIfAbsent(key, k -> new java.util.HashSet<>());
        boolean first = u.offerSteps.values().stream().allMatch(java.util.Set::isEmpty);
        long per = store.config.getAsJsonObject("user").get("goldPerOfferStep").getAsLong();
        long gold = 0;
        if (b.has("steps") && b.get("steps").isJsonArray()) {
            for (JsonElement s : b.getAsJsonArray("steps")) if (paid.add(s.getAsInt())) gold += per;
        }
        u.gold += gold;
        u.total += gold;
        if (gold > 0) u.records.add(obj("kind", "gold", "offer", key, "gold", gold, "time", System.currentTimeMillis()));
        return obj("gold", String.valueOf(gold), "mgold", "0", "multiple", "1", "cashCoupon", "", "fistReward", first && gold > 0 ? 1 : 0,
                "offerNum", u.offerSteps.size());
    }

    private User signedIn(JsonObject b) {
        String uid = str(b, "uid");
        if (uid.isEmpty()) uid = store.uidByDevice.getOrDefault(str(b, "did"), "");
        User u = store.users.get(uid);
        if (u == null || !u.loggedIn) throw new ApiError(401, "not logged in: " + uid);
        return u;
    }

    private static String require(JsonObject b, String key) {
        String v = str(b, key);
        if (v.isEmpty()) throw new ApiError(400, "missing " + key);
        return v;
    }

    /** Marks fields that go beside the envelope's rather than under "data". */
    private static JsonObject top(JsonObject fields) {
        return obj("@top", fields);
    }

    /** The SDK's web pages: plain HTML that talks to the playSdk and playSdkEvent bridges. */
    String page(StubServer.Req r) {
        synchronized (store) {
            String name = r.path.substring("/page/".length());
            JsonObject pages = store.config.getAsJsonObject("pages");
            StringBuilder body = new StringBuilder();
            String title;
            if (name.equals("book")) {
                Book x = store.book(r.query.get("id"));
                title = x.title;
                body.append("<p>").append(esc(x.author)).append("</p><p>").append(esc(x.brief)).append("</p>");
            } else if (pages.has(name)) {
                title = pages.get(name).getAsString();
                JsonObject texts = store.config.getAsJsonObject("pageTexts");
                if (texts.has(name)) body.append("<p>").append(esc(texts.get(name).getAsString())).append("</p>");
                User u = store.users.get(r.query.getOrDefault("uid", ""));
                if (u != null) {
                    long perUnit = store.config.getAsJsonObject("user").get("goldPerUnit").getAsLong();
                    body.append("<p id='balance'>").append(u.gold).append(" gold = ").append(store.config.getAsJsonObject("user").get("symbol").getAsString())
                            .append(money(u.gold, perUnit)).append("</p><ul>");
                    for (JsonObject rec : u.records) if ("gold".equals(str(rec, "kind"))) body.append("<li>").append(esc(str(rec, "offer"))).append(": +").append(str(rec, "gold")).append("</li>");
                    body.append("</ul>");
                }
            } else if (name.startsWith("dorrezo")) {
                JsonObject p = placement(r.query.getOrDefault("pid", ""));
                if (p == null) throw new ApiError(404, "no placement " + r.query.get("pid"));
                title = str(p, "title");
                if (r.query.containsKey("id")) {
                    Book x = store.book(r.query.get("id"));
                    body.append("<img src='/cover/").append(esc(x.id)).append(".png'><p>").append(esc(x.title)).append("</p><p>").append(esc(x.brief)).append("</p>");
                } else if (integer(p, "type", 0) != 0 && !name.equals("dorrezo-icon")) {
                    // the offers: Start hands the task to the SDK, which tracks the app's use, then opens the app
                    for (JsonElement e : store.config.getAsJsonObject("dorrezo").getAsJsonArray("offers")) {
                        JsonObject o = e.getAsJsonObject();
                        body.append("<p>").append(esc(str(o, "title"))).append(" (+").append(str(o, "price")).append(' ').append(esc(str(o, "cur")))
                                .append(")<button onclick='sdk.onOwTaskCreated(").append(esc(new JsonPrimitive(o.toString()).toString()))
                                .append(");sdk.openApp(").append(esc(new JsonPrimitive(str(o, "appId")).toString())).append(")'>Start</button></p>");
                    }
                }
            } else {
                throw new ApiError(404, "no page " + name);
            }
            return "<!DOCTYPE html><html><head><meta charset='utf-8'><meta name='viewport' content='width=device-width'><title>" + esc(title) + "</title></head>"
                    + "<body><h1>" + esc(title) + "</h1>" + body + "<p id='uid'></p><p id='notice'></p>"
                    + "<button onclick='playSdk.shareText(document.title+\" \"+location.href)'>Share</button>"
                    + "<button onclick='playSdk.reloadPage()'>Reload</button>"
                    + "<script>"
                    + "function noticeMsg(m){document.getElementById('notice').textContent=m}"
                    + "function onMoney(m){document.getElementById('notice').textContent=m}"
                    + "function resultShareBase(m){noticeMsg(m)} function resultImgBase(m){noticeMsg(m)}"
                    + "function onRestartVisible(){location.reload()}"
                    + "if(window.playSdk){var uid=playSdk.loadUid();document.getElementById('uid').textContent='ID '+uid;"
                    + "if(uid&&location.search.indexOf('uid=')<0&&location.pathname.indexOf('/page/" + "book')<0)"
                    + "location.replace(location.pathname+(location.search?location.search+'&':'?')+'uid='+encodeURIComponent(uid))}"
                    + "if(window.playSdkEvent)playSdkEvent.event('page_show',JSON.stringify({page:'" + esc(name) + "'}));"
                    // Dorrezo's pages talk to its own bridge, named sdk
                    + "if(window.sdk&&sdk.jsLoaded){sdk.jsLoaded();var c=document.createElement('button');c.textContent='Close';"
                    + "c.onclick=function(){sdk.close()};document.body.appendChild(c)}"
                    + "</script></body></html>";
        }
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;").replace("\"", "&quot;");
    }

    /** Dorrezo's placement of this pid, or null. */
    private JsonObject placement(String pid) {
        for (JsonElement p : store.config.getAsJsonObject("dorrezo").getAsJsonArray("placements")) {
            if (str(p.getAsJsonObject(), "pid").equals(pid)) return p.getAsJsonObject();
        }
        return null;
    }

    /** GSpace (type 2) rewards are exchanged by order; the others are paid out by placement. */
    private boolean gSpace(String pid) {
        JsonObject p = placement(pid);
        return p != null && integer(p, "type", 0) == 2;
    }

    /**
     * Dorrezo's API: the app key in x-appk must be the configured one; the user is the body's cdid,
     * else its uid. Answers are plain JSON {code,msg,data} (StubServer encodes the /init one).
     */
    JsonObject dorrezo(StubServer.Req r) {
        synchronized (store) {
            JsonObject b = r.body;
            JsonObject cfg = store.config.getAsJsonObject("dorrezo");
            if (!cfg.get("appKey").getAsString().equals(r.headers.getFirst("x-appk"))) return obj("code", 401, "msg", "unknown app key");
            String who = str(b, "cdid").isEmpty() ? str(b, "uid") : str(b, "cdid");
            User u = store.users.computeIfAbsent("dz:" + who, k -> {
                User n = new User();
                n.uid = k;
                return n;
            });
            JsonElement data;
            switch (r.path) {
                case "/init": {
                    JsonArray items = new JsonArray();
                    for (JsonElement e : cfg.getAsJsonArray("placements")) {
                        JsonObject p = e.getAsJsonObject();
                        String page = r.base + "/page/dorrezo?pid=" + str(p, "pid");
                        items.add(obj("pid", str(p, "pid"), "type", integer(p, "type", 0), "url", page, "iconUrl", r.base + "/page/dorrezo-icon?pid=" + str(p, "pid"),
                                "preload", integer(p, "preload", 0), "closable", p.get("closable").getAsBoolean(), "transparent", integer(p, "transparent", 0),
                                "cap", integer(p, "cap", 0), "loadCap", integer(p, "loadCap", 0), "retry", integer(p, "retry", 0), "prefetchUrl", page + "&prefetch=1"));
                    }
                    data = obj("status", 1, "priority", 0, "events", cfg.get("events"), "placements", items);
                    break;
                }
                case "/cdid":
                case "/al":
                    data = new JsonPrimitive(u.count(r.path));
                    break;
                case "/log": {
                    String eid = str(b, "eid");
                    if (eid.isEmpty()) return obj("code", 400, "msg", "missing eid");
                    u.records.add(obj("kind", "event", "eid", eid, "pid", str(b, "pid"), "ts", System.currentTimeMillis()));
                    data = new JsonPrimitive(u.count("log:" + eid));
                    break;
                }
                case "/lad": {
                    // a creative per load: the books in turn by the placement's impressions today
                    String pid = str(b, "pid");
                    JsonObject p = placement(pid);
                    if (p == null) return obj("code", 404, "msg", "no placement " + pid);
                    int impressions = integer(b, "impt", 0);
                    if (integer(p, "cap", 0) > 0 && impressions >= integer(p, "cap", 0)) return obj("code", 204, "msg", "no fill: cap reached");
                    List<Book> books = new ArrayList<>(store.books.values());
                    Book x = books.get(impressions % books.size());
                    data = obj("tml", r.base + "/page/dorrezo?pid=" + pid + "&id=" + x.id, "crs", jsonArray(obj("img", obj("cover", r.base + "/cover/" + x.id + ".png"))));
                    break;
                }
                case "/ow/reward": {
                    // the prices of the offer's steps up to this one that were not rewarded yet
                    String pid = str(b, "pid");
                    if (placement(pid) == null) return obj("code", 404, "msg", "no placement " + pid);
                    JsonObject task = null;
                    for (JsonElement e : cfg.getAsJsonArray("offers")) if (str(e.getAsJsonObject(), "cid").equals(str(b, "cid"))) task = e.getAsJsonObject();
                    if (task == null) return obj("code", 404, "msg", "no offer " + str(b, "cid"));
                    int step = integer(b, "step", 0);
                    String offer = pid + ":" + str(b, "cid");
                    int done = u.counters.getOrDefault("step:" + offer, 0);
                    if (step <= done) return obj("code", 409, "msg", "step already rewarded");
                    long amount = 0;
                    for (JsonElement e : task.getAsJsonArray("is")) {
                        int s = integer(e.getAsJsonObject(), "step", 0);
                        if (s > done && s <= step) amount += integer(e.getAsJsonObject(), "price", 0);
                    }
                    u.counters.put("step:" + offer, step);
                    u.records.add(obj("kind", "reward", "rid", offer + ":" + step, "pid", pid, "no", "o" + (u.records.size() + 1), "amount", amount,
                            "ts", System.currentTimeMillis(), "spent", false, "pext1", str(b, "cid")));
                    return obj("code", 0, "msg", "success", "data", amount, "content", "+" + amount + " for step " + step);
                }
                case "/ow/qr": {
                    JsonArray a = new JsonArray();
                    for (JsonElement e : cfg.getAsJsonArray("placements")) {
                        String pid = str(e.getAsJsonObject(), "pid");
                        if (gSpace(pid)) continue;
                        long total = 0, spent = 0;
                        for (JsonObject x : u.records) {
                            if (!pid.equals(str(x, "pid")) || !"reward".equals(str(x, "kind"))) continue;
                            total += x.get("amount").getAsLong();
                            if (x.get("spent").getAsBoolean()) spent += x.get("amount").getAsLong();
                        }
                        if (total > 0) a.add(obj("pid", pid, "spent", spent, "total", total, "unspent", total - spent));
                    }
                    data = a;
                    break;
                }
                case "/ow/payout": {
                    long paid = 0;
                    for (JsonObject x : u.records) {
                        if ("reward".equals(str(x, "kind")) && !gSpace(str(x, "pid")) && !x.get("spent").getAsBoolean()) {
                            paid += x.get("amount").getAsLong();
                            x.addProperty("spent", true);
                        }
                    }
                    data = new JsonPrimitive(paid);
                    break;
                }
                case "/uc/task": {
                    JsonArray ids = b.has("taskIds") ? b.getAsJsonArray("taskIds") : new JsonArray();
                    if (ids.size() == 0) return obj("code", 400, "msg", "no task ids");
                    for (JsonElement id : ids) {
                        if (u.count("task:" + id.getAsString()) > 1) return obj("code", 409, "msg", "task already completed " + id.getAsString());
                    }
                    data = new JsonPrimitive(ids.size());
                    break;
                }
                case "/uc/rd/c2s/log": {
                    JsonArray a = new JsonArray();
                    for (JsonObject x : u.records) {
                        if ("reward".equals(str(x, "kind")) && gSpace(str(x, "pid")) && !x.get("spent").getAsBoolean()) {
                            a.add(obj("no", str(x, "no"), "rid", str(x, "rid"), "ts", x.get("ts"), "pext1", str(x, "pext1"), "amount", x.get("amount")));
                        }
                    }
                    data = a;
                    break;
                }
                case "/uc/rd/c2s/exc": {
                    JsonArray records = b.has("records") ? b.getAsJsonArray("records") : new JsonArray();
                    if (records.size() == 0) return obj("code", 400, "msg", "no records");
                    List<JsonObject> orders = new ArrayList<>();
                    for (JsonElement e : records) {
                        String no = str(e.getAsJsonObject(), "no");
                        JsonObject x = u.records.stream().filter(o -> "reward".equals(str(o, "kind")) && str(o, "no").equals(no)).findFirst().orElse(null);
                        if (x == null || x.get("spent").getAsBoolean()) return obj("code", 404, "msg", "no open order " + no);
                        orders.add(x);
                    }
                    for (JsonObject x : orders) x.addProperty("spent", true);
                    data = new JsonPrimitive(orders.size());
                    break;
                }
                default:
                    return obj("code", 404, "msg", "no such path " + r.path);
            }
            return obj("code", 0, "msg", "success", "data", data);
        }
    }

    private static JsonArray jsonArray(JsonElement... items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(e);
        return a;
    }

    /**
     * CalnoVex's survey API for one publisher token: GET /calnovex/users registers the user and lists
     * the surveys not left yet; POST /calnovex/surveys/{id}/sessions/{id}/reason keeps why the user
     * left one.
     */
    JsonObject calnovex(StubServer.Req r) {
        synchronized (store) {
            JsonObject cfg = store.config.getAsJsonObject("calnovex");
            boolean get = r.path.equals("/calnovex/users");
            String token = get ? r.query.getOrDefault("token", "") : str(r.body, "token");
            String uid = get ? r.query.getOrDefault("uid", "") : str(r.body, "uid");
            if (get) return obj("uid", uid, "surveys", surveys(token, uid));
            if (!cfg.get("token").getAsString().equals(token)) throw new ApiError(401, "unknown token");
            if (uid.isEmpty()) throw new ApiError(400, "missing uid");
            String key = "cv:" + uid;
            String[] parts = r.path.split("/");
            if (parts.length != 7 || !parts[2].equals("surveys") || !parts[4].equals("sessions") || !parts[6].equals("reason")) {
                throw new ApiError(404, "no such path " + r.path);
            }
            User u = store.users.get(key);
            if (u == null) throw new ApiError(404, "unknown user " + uid);
            String surveyId = parts[3];
            boolean known = false;
            for (JsonElement e : cfg.getAsJsonArray("surveys")) known |= str(e.getAsJsonObject(), "id").equals(surveyId);
            if (!known) throw new ApiError(404, "no survey " + surveyId);
            String reason = str(r.body, "reason");
            if (reason.isEmpty()) throw new ApiError(400, "missing reason");
            u.records.add(obj("kind", "reason", "survey", surveyId, "session", parts[5], "reason", reason, "ts", System.currentTimeMillis()));
            return obj("surveyId", surveyId, "sessionId", parts[5], "reason", reason, "count", u.count("left:" + surveyId));
        }
    }

    /** The surveys this user has not left yet; registers the user with CalnoVex on the first ask. */
    private JsonArray surveys(String token, String uid) {
        JsonObject cfg = store.config.getAsJsonObject("calnovex");
        if (!cfg.get("token").getAsString().equals(token)) throw new ApiError(401, "unknown token");
        if (uid.isEmpty()) throw new ApiError(400, "missing uid");
        User u = store.users.computeIfAbsent("cv:" + uid, k -> {
            User n = new User();
            n.uid = uid;
            return n;
        });
        JsonArray surveys = new JsonArray();
        for (JsonElement e : cfg.getAsJsonArray("surveys")) {
            if (!u.counters.containsKey("left:" + str(e.getAsJsonObject(), "id"))) surveys.add(e);
        }
        return surveys;
    }

    /** CalnoVex's offer page, which the SDK opens on the server's root with the token and uid: the user's surveys. */
    String calnovexPage(StubServer.Req r) {
        synchronized (store) {
            StringBuilder body = new StringBuilder();
            for (JsonElement e : surveys(r.query.getOrDefault("token", ""), r.query.getOrDefault("uid", ""))) {
                JsonObject o = e.getAsJsonObject();
                body.append("<li id='").append(esc(str(o, "id"))).append("'>").append(esc(str(o, "title"))).append(" (").append(str(o, "minutes"))
                        .append(" min, +").append(str(o, "coins")).append(" coins)</li>");
            }
            return "<!DOCTYPE html><html><head><meta charset='utf-8'><meta name='viewport' content='width=device-width'><title>Surveys</title></head>"
                    + "<body><h1>Surveys</h1>" + (body.length() == 0 ? "<p>No surveys for now.</p>" : "<ul>" + body + "</ul>") + "</body></html>";
        }
    }

    /**
     * EmAnalytics: /init gives the tracking config with the device's ssid, /e stores the events.
     * The app key must be one of the apps'; the device is the one of the body's ssid once known, else
     * that of its app key and gaid (or session).
     */
    JsonObject analytics(StubServer.Req r) {
        synchronized (store) {
            JsonObject b = r.body;
            if (!store.appKeys(null).contains(str(b, "appk"))) throw new ApiError(401, "unknown appk");
            String ssid = str(b, "ssid");
            if (!store.users.containsKey("em:" + ssid)) {
                String device = str(b, "appk") + ":" + (str(b, "gaid").isEmpty() ? str(b, "session") : str(b, "gaid"));
                ssid = UUID.nameUUIDFromBytes(device.getBytes(java.nio.charset.StandardCharsets.UTF_8)).toString();
            }
            String id = ssid;
            User device = store.users.computeIfAbsent("em:" + id, k -> {
                User n = new User();
                n.uid = id;
                return n;
            });
            if (!str(b, "cdid").isEmpty()) device.name = str(b, "cdid");
            if (r.path.equals("/init")) {
                JsonObject o = store.config.getAsJsonObject("analytics").deepCopy();
                o.addProperty("ssid", ssid);
                return o;
            }
            if (r.path.equals("/e")) {
                JsonArray events = b.has("events") && b.get("events").isJsonArray() ? b.getAsJsonArray("events") : new JsonArray();
                if (events.size() == 0) throw new ApiError(400, "no events");
                for (JsonElement e : events) {
                    if (!e.isJsonObject() || str(e.getAsJsonObject(), "eid").isEmpty()) throw new ApiError(400, "event without eid");
                }
                for (JsonElement e : events) device.records.add(e.getAsJsonObject());
                return obj("code", 0, "ssid", ssid, "count", device.records.size());
            }
            throw new ApiError(404, "no such path " + r.path);
        }
    }

    /** The error reporter's Sentry-format event: kept, and answered with its event id. */
    JsonObject sentry(StubServer.Req r) {
        synchronized (store) {
            String id = str(r.body, "event_id");
            if (id.isEmpty()) id = UUID.randomUUID().toString().replace("-", "");
            errorReports.add(r.body);
            return obj("id", id);
        }
    }
}
