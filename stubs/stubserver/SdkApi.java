// Stand-in server for tests and runs: the rewards SDK's API and web pages, Dorrezo's offer wall
// API, EmAnalytics' init and event upload, and the error reporter's Sentry-format POST.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import stubserver.Store.Book;
import stubserver.Store.User;
import stubserver.StubServer.ApiError;

import static stubserver.BookApi.obj;
import static stubserver.Store.integer;
import static stubserver.Store.str;

class SdkApi {
    private final Store store;
    private final List<JsonObject> errorReports = new ArrayList<>();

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
                    JsonObject report = obj("errType", str(b, "errType"), "errMsg", require(b, "errMsg"), "uid", str(b, "uid"), "appId", str(b, "appId"));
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
        for (String link : store.config.getAsJsonObject("pages").keySet()) pubApp.addProperty(link, r.base + "/page/" + link);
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
                "novelAbType", uid % 3, "newUserRate", "", "minExchange", money(store.config.getAsJsonObject("init").get("minExchangeGold").getAsLong(), perUnit),
                "symbol", user.get("symbol").getAsString(), "preferStatus", u.preferStatus, "cks", 0,
                "playIntegrityState", u.integrityToken.isEmpty() ? 0 : 1, "pubAppId", "", "createTime", String.valueOf(u.createTime),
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
                User u = store.users.get(r.query.getOrDefault("uid", ""));
                if (u != null) {
                    long perUnit = store.config.getAsJsonObject("user").get("goldPerUnit").getAsLong();
                    body.append("<p id='balance'>").append(u.gold).append(" gold = ").append(store.config.getAsJsonObject("user").get("symbol").getAsString())
                            .append(money(u.gold, perUnit)).append("</p><ul>");
                    for (JsonObject rec : u.records) if ("gold".equals(str(rec, "kind"))) body.append("<li>").append(esc(str(rec, "offer"))).append(": +").append(str(rec, "gold")).append("</li>");
                    body.append("</ul>");
                }
            } else if (name.startsWith("dorrezo")) {
                title = "Offers";
                String pid = r.query.getOrDefault("pid", "");
                body.append("<p>").append(esc(store.config.getAsJsonObject("dorrezo").getAsJsonObject("placements").has(pid)
                        ? store.config.getAsJsonObject("dorrezo").getAsJsonObject("placements").get(pid).getAsString() : pid)).append("</p>");
            } else {
                throw new ApiError(404, "no page " + name);
            }
            return "<!DOCTYPE html><html><head><meta charset='utf-8'><meta name='viewport' content='width=device-width'><title>" + esc(title) + "</title></head>"
                    + "<body><h1>" + esc(title) + "</h1>" + body + "<p id='uid'></p><p id='notice'></p>"
                    + "<button onclick='playSdk.shareText(document.title, location.href)'>Share</button>"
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

    /** Dorrezo's API; the user is the body's cdid, else its uid. Answers are plain JSON {code,msg,data}. */
    JsonObject dorrezo(StubServer.Req r) {
        synchronized (store) {
            JsonObject b = r.body;
            JsonObject cfg = store.config.getAsJsonObject("dorrezo");
            JsonObject placements = cfg.getAsJsonObject("placements");
            String who = str(b, "cdid").isEmpty() ? str(b, "uid") : str(b, "cdid");
            User u = store.users.computeIfAbsent("dz:" + who, k -> {
                User n = new User();
                n.uid = k;
                return n;
            });
            JsonElement data;
            switch (r.path) {
                case "/init": {
                    JsonObject items = new JsonObject();
                    for (Map.Entry<String, JsonElement> p : placements.entrySet()) {
                        items.add(p.getKey(), obj("appName", p.getValue().getAsString(), "packageName", str(b, "bundle"),
                                "installLocation", r.base + "/page/dorrezo?pid=" + p.getKey(), "entries", new JsonArray(), "targetSdkVersion", 1));
                    }
                    data = obj("status", 1, "priority", placements.size(), "mhu", r.base + "/page/dorrezo", "tags", cfg.get("tags"), "placements", items);
                    break;
                }
                case "/cdid":
                case "/al":
                case "/log":
                    data = new JsonPrimitive(u.count(r.path + str(b, "eid")));
                    break;
                case "/lad": {
                    String pid = str(b, "pid");
                    if (!placements.has(pid)) return obj("code", 404, "msg", "no placement " + pid);
                    data = obj("pid", pid, "title", placements.get(pid).getAsString(), "url", r.base + "/page/dorrezo?pid=" + pid, "impt", integer(b, "impt", 0));
                    break;
                }
                case "/ow/reward": {
                    String pid = str(b, "pid");
                    if (!placements.has(pid)) return obj("code", 404, "msg", "no placement " + pid);
                    String rid = pid + ":" + str(b, "cid") + ":" + integer(b, "step", 0);
                    if (u.records.stream().anyMatch(x -> str(x, "rid").equals(rid))) return obj("code", 409, "msg", "step already rewarded");
                    u.records.add(obj("rid", rid, "pid", pid, "no", "o" + (u.records.size() + 1), "amount", cfg.get("rewardPerStep").getAsLong(),
                            "ts", System.currentTimeMillis(), "spent", false, "exchanged", false, "pext1", str(b, "cid")));
                    data = obj("pid", pid, "amount", cfg.get("rewardPerStep").getAsLong());
                    break;
                }
                case "/ow/qr": {
                    JsonArray a = new JsonArray();
                    for (String pid : placements.keySet()) {
                        long total = 0, spent = 0;
                        for (JsonObject x : u.records) {
                            if (!pid.equals(str(x, "pid"))) continue;
                            total += x.get("amount").getAsLong();
                            if (x.get("spent").getAsBoolean()) spent += x.get("amount").getAsLong();
                        }
                        if (total > 0) a.add(obj("pid", pid, "total", total, "spent", spent, "unspent", total - spent, "pext1", ""));
                    }
                    data = a;
                    break;
                }
                case "/ow/payout": {
                    long paid = 0;
                    for (JsonObject x : u.records) {
                        if (!x.get("spent").getAsBoolean()) {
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
                    for (JsonElement id : ids) u.count("task:" + id.getAsString());
                    data = new JsonPrimitive(ids.size());
                    break;
                }
                case "/uc/rd/c2s/log": {
                    JsonArray a = new JsonArray();
                    for (JsonObject x : u.records) {
                        if (!x.get("exchanged").getAsBoolean()) a.add(obj("no", str(x, "no"), "rid", str(x, "rid"), "ts", x.get("ts"), "pext1", str(x, "pext1"), "amount", x.get("amount")));
                    }
                    data = a;
                    break;
                }
                case "/uc/rd/c2s/exc": {
                    JsonArray records = b.has("records") ? b.getAsJsonArray("records") : new JsonArray();
                    if (records.size() == 0) return obj("code", 400, "msg", "no records");
                    for (JsonElement e : records) {
                        JsonObject x = u.records.stream().filter(o -> str(o, "no").equals(str(e.getAsJsonObject(), "no"))).findFirst().orElse(null);
                        if (x == null || x.get("exchanged").getAsBoolean()) return obj("code", 404, "msg", "no open order " + str(e.getAsJsonObject(), "no"));
                        x.addProperty("exchanged", true);
                    }
                    data = new JsonPrimitive(records.size());
                    break;
                }
                default:
                    return obj("code", 404, "msg", "no such path " + r.path);
            }
            return obj("code", 0, "msg", "success", "data", data);
        }
    }

    /** EmAnalytics: /init gives the tracking config with this device's session id; /e stores the events. */
    JsonObject analytics(StubServer.Req r) {
        synchronized (store) {
            JsonObject b = r.body;
            User device = store.users.computeIfAbsent("em:" + str(b, "appk") + ":" + (str(b, "gaid").isEmpty() ? str(b, "session") : str(b, "gaid")), k -> {
                User n = new User();
                n.uid = k;
                n.name = UUID.nameUUIDFromBytes(k.getBytes(java.nio.charset.StandardCharsets.UTF_8)).toString();
                return n;
            });
            if (r.path.equals("/init")) {
                if (str(b, "appk").isEmpty()) throw new ApiError(400, "missing appk");
                JsonObject o = store.config.getAsJsonObject("analytics").deepCopy();
                o.addProperty("ssid", device.name);
                return o;
            }
            if (r.path.equals("/e")) {
                JsonArray events = b.has("events") && b.get("events").isJsonArray() ? b.getAsJsonArray("events") : new JsonArray();
                for (JsonElement e : events) device.records.add(e.isJsonObject() ? e.getAsJsonObject() : obj("event", e));
                return obj("code", 0, "ssid", device.name, "count", device.records.size());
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
