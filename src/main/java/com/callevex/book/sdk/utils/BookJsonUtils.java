/*
 * Converts between JSON text and the SDK's entity objects in both directions, with no state of its
 * own. Each parser builds a JSONObject, copies the shared envelope through parseReturnData, then
 * reads its own keys with opt calls and defaults, so a missing key never throws. Malformed text is
 * caught, printed and returned as null. The writers use put calls, with putReturnData for the
 * envelope, and emit the keys the matching parsers read. That lets parseInitData read back
 * initDataToJson output and parseUserInfo read back userInfoToJson output.
 */
package com.callevex.book.sdk.utils;

import android.text.TextUtils;

import com.callevex.book.sdk.entity.BookBaseReceiveAwardTimeData;
import com.callevex.book.sdk.entity.BookInitData;
import com.callevex.book.sdk.entity.BookLogin;
import com.callevex.book.sdk.entity.BookReturnData;
import com.callevex.book.sdk.entity.BookSdkUserInfoData;
import com.callevex.book.sdk.entity.BookTimeData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookJsonUtils {
    /**
     * Fills the six envelope fields that every response type shares into an object the caller has
     * already created. An object with no keys returns at once and leaves returnData as it was.
     * Missing keys fall back to 0 for code, empty text for msg, status, rid and ename, and -1 for
     * m. optInt coerces numeric strings, so {"code":"200"} sets code to 200.
     */
    public static void parseReturnData(JSONObject jsonObject, BookReturnData returnData) {
        if (jsonObject.length() <= 0) {
            return;
        }
        int code = jsonObject.optInt("code", 0);
        String msg = jsonObject.optString("msg", "");
        String status = jsonObject.optString("status", "");
        String rid = jsonObject.optString("rid", "");
        String ename = jsonObject.optString("ename", "");
        int mode = jsonObject.optInt("m", -1);


        returnData.code = code;
        returnData.msg = msg;
        returnData.status = status;
        returnData.rid = rid;
        returnData.ename = ename;
        returnData.m = mode;
    }

    /**
     * 初始化数据解析
     */
    public static final BookInitData parseInitData(String jsonStr) {
        // Null or empty input returns null without a parse. Malformed JSON is caught below and
        // also returns null, so callers get one failure value for both cases.
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        try {
            BookInitData data = new BookInitData();


            JSONObject jsonObject = new JSONObject(jsonStr);
            // The envelope is read first into the same object, since BookInitData is passed where
            // a BookReturnData is expected.
            parseReturnData(jsonObject, data);
            int login = jsonObject.optInt("login", 0);
            int firstOks = jsonObject.optInt("firstOks", 0);
            int upgrade = jsonObject.optInt("upgrade", 0);
            int forceUpdate = jsonObject.optInt("fu", 0);
            String base = jsonObject.optString("base", "");
            // The default of -1 keeps an absent minExchangeGold distinct from a server-sent 0.
            long minExchangeGold = jsonObject.optLong("minExchangeGold", -1);


            // A missing or non-array gas still yields an empty list rather than null. Empty
            // entries are skipped, so ["a","","b"] becomes [a, b].
            JSONArray array = jsonObject.optJSONArray("gas");
            ArrayList<String> gaList = new ArrayList<>();
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    String gaStr = array.optString(i);
                    if (!TextUtils.isEmpty(gaStr)) {
                        gaList.add(gaStr);
                    }
                }
            }

            JSONArray array2 = jsonObject.optJSONArray("bs");

            // Elements that are not objects are skipped. A banner's type falls back to the string
            // "-1", while its title, img and linkUrl fall back to empty text.
            ArrayList<BookInitData.HomeBanner> banners = new ArrayList<>();
            if (array2 != null) {
                for (int i = 0; i < array2.length(); i++) {
                    JSONObject jobj = array2.optJSONObject(i);
                    if (jobj != null) {
                        String title = jobj.optString("title", "");
                        String img = jobj.optString("img", "");
                        String linkUrl = jobj.optString("linkUrl", "");
                        String type = jobj.optString("type", "-1");
                        BookInitData.HomeBanner banner = new BookInitData.HomeBanner();
                        banner.title = title;
                        banner.img = img;
                        banner.linkUrl = linkUrl;
                        banner.type = type;
                        banners.add(banner);
                    }
                }
            }


            // These fields are assigned only after both lists are built, so after a successful
            // parse gas and bs are non-null, possibly empty, lists.
            data.login = login;
            data.upgrade = upgrade;
            data.fu = forceUpdate;
            data.base = base;
            data.firstOks = firstOks;
            data.minExchangeGold = minExchangeGold;
            data.gas = gaList;
            data.bs = banners;

            // pubApp is always set to a fresh object. When the key is absent, its fields keep
            // whatever the entity itself initializes them to, not the fallbacks below.
            BookInitData.PubApp pubApp = new BookInitData.PubApp();
            JSONObject appJson = jsonObject.optJSONObject("pubApp");
            if (appJson != null) {
                pubApp.privacyLink = appJson.optString("privacyLink", "");
                pubApp.userAgreementLink = appJson.optString("userAgreementLink", "");
                pubApp.offerLink = appJson.optString("offerLink", "");
                pubApp.shopLink = appJson.optString("shopLink", "");
                pubApp.inviteLink = appJson.optString("inviteLink", "");
                pubApp.mineLink = appJson.optString("mineLink", "");
                pubApp.wallLink = appJson.optString("wallLink", "");
                pubApp.shareLinks = appJson.optString("shareLinks", "");
                pubApp.goldCoinRecordLinks = appJson.optString("goldCoinRecordLinks", "");

                pubApp.googleAuthClientId = appJson.optString("googleAuthClientId", "");
                pubApp.afDevKey = appJson.optString("afDevKey", "");
                pubApp.afTempId = appJson.optString("afTempId", "");
                pubApp.fbState = appJson.optString("fbState", "");
                pubApp.privonorKey = appJson.optString("privonorKey", "");
                pubApp.ironsourceKey = appJson.optString("ironsourceKey", "");

                pubApp.tapjoyKey = appJson.optString("tapjoyKey", "");
                pubApp.tapjoyName = appJson.optString("tapjoyName", "");

                pubApp.oksKey = appJson.optString("oksKey", "");
                pubApp.oksAdId = appJson.optString("oksAdId", "");

                pubApp.okGsAdid = appJson.optString("okGsAdid", "");
                // wallInitStats and enableTGW fall back to the text "0" rather than empty, and
                // sdkColor falls back to "#FFF4F2", unlike the other pubApp fields.
                pubApp.wallInitStats = appJson.optString("wallInitStats", "0");

                pubApp.enableTGW = appJson.optString("enableTGW", "0");
                pubApp.tgwJsUrl = appJson.optString("tgwJsUrl", "");
                pubApp.tgwallSort = appJson.optString("tgwallSort", "");
                pubApp.tapjoyVideoName = appJson.optString("tapjoyVideoName", "");
                pubApp.calnoVexToken = appJson.optString("calnoVexToken", "");

                pubApp.twitterClientId = appJson.optString("twitterClientId", "");
                pubApp.telegramToken = appJson.optString("telegramToken", "");
                pubApp.tiktokClientId = appJson.optString("tiktokClientId", "");
                pubApp.tiktokClientSecret = appJson.optString("tiktokClientSecret", "");

                pubApp.twitterLoginTitle = appJson.optString("twitterLoginTitle", "");
                pubApp.telegramLoginTitle = appJson.optString("telegramLoginTitle", "");
                pubApp.tikTokLoginTitle = appJson.optString("tikTokLoginTitle", "");
                pubApp.sdkColor = appJson.optString("sdkColor", "#FFF4F2");
            }
            data.pubApp = pubApp;

            return data;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 登录接口解析
     */
    public static BookLogin parseLogin(String log) {
        // A non-empty string is needed, and the parsed envelope also needs a "data" object. If
        // "data" is missing or is not an object, the whole result is null, so code and msg from
        // such a reply are not handed back.
        if (TextUtils.isEmpty(log)) {
            return null;
        }
        try {
            BookLogin login = new BookLogin();

            JSONObject jsonObject = new JSONObject(log);
            parseReturnData(jsonObject, login);


            JSONObject dataJson = jsonObject.optJSONObject("data");
            if (dataJson == null) return null;
            // The user fields are read by jsonToUserInfo, the same routine parseUserInfo uses, so
            // both paths apply the same defaults.
            BookSdkUserInfoData data = jsonToUserInfo(dataJson);
            login.data = data;


            return login;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The whole string is treated as the user object itself, with no envelope and no "data"
     * wrapper. That flat shape is what userInfoToJson writes.
     */
    public static BookSdkUserInfoData parseUserInfo(String userInfo) {
        if (TextUtils.isEmpty(userInfo)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(userInfo);
            BookSdkUserInfoData data = jsonToUserInfo(jsonObject);

            return data;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Writes the keys parseInitData reads. A null pubApp still produces an empty "pubApp" object,
     * which parses back to a PubApp holding the entity's defaults. Any exception, including one
     * from a null data, is printed and returns "" rather than null.
     */
    public static String initDataToJson(BookInitData data) {
        JSONObject jObj = new JSONObject();
        try {
            putReturnData(data, jObj);
            jObj.put("login", data.login);
            jObj.put("firstOks", data.firstOks);
            jObj.put("upgrade", data.upgrade);
            jObj.put("fu", data.fu);
            jObj.put("base", data.base);
            jObj.put("minExchangeGold", data.minExchangeGold);

            JSONArray gaArray = new JSONArray();
            // A null list is replaced on data itself, not only in the output, so the caller's
            // object gains empty gas and bs lists as a side effect.
            if (data.gas == null) {
                data.gas = new ArrayList<>();
            }
            for (int i = 0; i < data.gas.size(); i++) {
                String adId = data.gas.get(i);
                gaArray.put(adId);
            }
            jObj.put("gas", gaArray);


            JSONArray array = new JSONArray();
            if (data.bs == null) {
                data.bs = new ArrayList<>();
            }
            for (int i = 0; i < data.bs.size(); i++) {
                BookInitData.HomeBanner banner = data.bs.get(i);
                JSONObject jobj = new JSONObject();
                // org.json's put removes the key when the value is null, so a null banner field is
                // left out here, and parseInitData restores its fallback on the way back.
                jobj.put("title", banner.title);
                jobj.put("img", banner.img);
                jobj.put("linkUrl", banner.linkUrl);
                jobj.put("type", banner.type);
                array.put(jobj);
            }

            jObj.put("bs", array);

            JSONObject appObj = new JSONObject();
            BookInitData.PubApp app = data.pubApp;
            if (app != null) {
                appObj.put("privacyLink", app.privacyLink);
                appObj.put("userAgreementLink", app.userAgreementLink);
                appObj.put("offerLink", app.offerLink);
                appObj.put("shopLink", app.shopLink);
                appObj.put("inviteLink", app.inviteLink);
                appObj.put("mineLink", app.mineLink);
                appObj.put("wallLink", app.wallLink);
                appObj.put("shareLinks", app.shareLinks);
                appObj.put("goldCoinRecordLinks", app.goldCoinRecordLinks);

                appObj.put("googleAuthClientId", app.googleAuthClientId);
                appObj.put("afTempId", app.afTempId);
                appObj.put("afDevKey", app.afDevKey);
                appObj.put("fbState", app.fbState);

                appObj.put("privonorKey", app.privonorKey);
                appObj.put("ironsourceKey", app.ironsourceKey);

                appObj.put("tapjoyKey", app.tapjoyKey);
                appObj.put("tapjoyName", app.tapjoyName);

                appObj.put("oksKey", app.oksKey);
                appObj.put("oksAdId", app.oksAdId);
                appObj.put("okGsAdid", app.okGsAdid);
                appObj.put("calnoVexToken", app.calnoVexToken);
                appObj.put("wallInitStats", app.wallInitStats);
                appObj.put("enableTGW", app.enableTGW);
                appObj.put("tgwJsUrl", app.tgwJsUrl);
                appObj.put("tgwallSort", app.tgwallSort);

                appObj.put("tapjoyVideoName", app.tapjoyVideoName);

                appObj.put("twitterClientId", app.twitterClientId);
                appObj.put("telegramToken", app.telegramToken);
                appObj.put("tiktokClientId", app.tiktokClientId);
                appObj.put("tiktokClientSecret", app.tiktokClientSecret);

                appObj.put("twitterLoginTitle", app.twitterLoginTitle);
                appObj.put("telegramLoginTitle", app.telegramLoginTitle);
                appObj.put("tikTokLoginTitle", app.tikTokLoginTitle);
                appObj.put("sdkColor", app.sdkColor);
            }
            jObj.put("pubApp", appObj);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return jObj.toString();
    }


    /**
     * Writes the envelope under the keys parseReturnData reads. It throws JSONException rather
     * than catching it, so callers wrap it in their own try, as initDataToJson does.
     */
    public static void putReturnData(BookReturnData data, JSONObject jObj) throws JSONException {
        jObj.put("code", data.code);
        jObj.put("msg", data.msg);
        jObj.put("status", data.status);
        jObj.put("rid", data.rid);
        jObj.put("ename", data.ename);
        jObj.put("m", data.m);
    }

    /**
     * Builds a user from an object that has already been parsed. Every read is an opt call with a
     * default (empty text, 0 or 0L), so no key is required and the reads themselves do not throw.
     * optLong and optInt coerce numeric strings, so "total":"15" gives 15. balance, expend,
     * newUserRate and minExchange are kept as text whatever JSON type they arrive as.
     */
    public static BookSdkUserInfoData jsonToUserInfo(JSONObject jsonObject) throws JSONException {
        String uid = jsonObject.optString("uid", "");
        String name = jsonObject.optString("name", "");
        String id = jsonObject.optString("id", "");
        String email = jsonObject.optString("email", "");
        String puid = jsonObject.optString("puid", "");
        String avatar = jsonObject.optString("avatar", "");
        String locale = jsonObject.optString("locale", "");
        String balance = jsonObject.optString("balance", "");
        String expend = jsonObject.optString("expend", "");
        long total = jsonObject.optLong("total", 0);
        long lastExchangeTime = jsonObject.optLong("lastExchangeTime", 0);
        int gender = jsonObject.optInt("gender", 0);
        int newUser = jsonObject.optInt("newUser", 0);
        int media = jsonObject.optInt("media", 0);
        int newUserReward = jsonObject.optInt("newUserReward", 0);
        int isMessage = jsonObject.optInt("isMessage", 0);
        int novelAbType = jsonObject.optInt("novelAbType", 0);

        String newUserRate = jsonObject.optString("newUserRate", "");
        String minExchange = jsonObject.optString("minExchange", "");
        String symbol = jsonObject.optString("symbol", "");

        int preferStatus = jsonObject.optInt("preferStatus", 0);

        int cks = jsonObject.optInt("cks", 0);
        int playIntegrityState = jsonObject.optInt("playIntegrityState", 0);
        String pubAppId = jsonObject.optString("pubAppId", "");
        String createTime = jsonObject.optString("createTime", "");
        String region = jsonObject.optString("region", "");
        String emMedSource = jsonObject.optString("emMedSource", "");
        String agency = jsonObject.optString("agency", "");
        String campaign = jsonObject.optString("campaign", "");

        BookSdkUserInfoData data = new BookSdkUserInfoData();
        data.setUid(uid);
        data.setName(name);
        data.setId(id);
        data.setEmail(email);
        data.setPuid(puid);
        data.setAvatar(avatar);
        data.setLocale(locale);
        data.setBalance(balance);
        data.setExpend(expend);
        data.setTotal(total);
        data.setLastExchangeTime(lastExchangeTime);
        data.setGender(gender);
        data.setNewUser(newUser);
        data.setMedia(media);
        data.setNewUserReward(newUserReward);
        data.setIsMessage(isMessage);
        data.setNewUserRate(newUserRate);
        data.setMinExchange(minExchange);
        data.setSymbol(symbol);
        data.setNovelAbType(novelAbType);
        data.setPreferStatus(preferStatus);
        data.setCks(cks);
        data.setPubAppId(pubAppId);
        data.setCreateTime(createTime);
        data.setRegion(region);
        data.setEmMedSource(emMedSource);
        data.setAgency(agency);
        data.setCampaign(campaign);
        data.setPlayIntegrityState(playIntegrityState);

        return data;
    }

    /**
     * Writes a flat object with the same 29 keys jsonToUserInfo reads, so parseUserInfo can
     * reverse it. A null field is dropped by put and comes back as its default. A failure,
     * including a null data, is printed and returns "".
     */
    public static String userInfoToJson(BookSdkUserInfoData data) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", data.getUid());
            jsonObject.put("name", data.getName());
            jsonObject.put("id", data.getId());
            jsonObject.put("email", data.getEmail());
            jsonObject.put("puid", data.getPuid());
            jsonObject.put("avatar", data.getAvatar());
            jsonObject.put("gender", data.getGender());
            jsonObject.put("locale", data.getLocale());
            jsonObject.put("balance", data.getBalance());
            jsonObject.put("expend", data.getExpend());
            jsonObject.put("total", data.getTotal());
            jsonObject.put("newUser", data.getNewUser());
            jsonObject.put("media", data.getMedia());
            jsonObject.put("newUserReward", data.getNewUserReward());
            jsonObject.put("newUserRate", data.getNewUserRate());
            jsonObject.put("minExchange", data.getMinExchange());
            jsonObject.put("symbol", data.getSymbol());
            jsonObject.put("lastExchangeTime", data.getLastExchangeTime());
            jsonObject.put("isMessage", data.getIsMessage());
            jsonObject.put("novelAbType", data.getNovelAbType());
            jsonObject.put("preferStatus", data.getPreferStatus());
            jsonObject.put("cks", data.getCks());
            jsonObject.put("playIntegrityState", data.getPlayIntegrityState());
            jsonObject.put("pubAppId", data.getPubAppId());
            jsonObject.put("createTime", data.getCreateTime());
            jsonObject.put("region", data.getRegion());
            jsonObject.put("emMedSource", data.getEmMedSource());
            jsonObject.put("agency", data.getAgency());
            jsonObject.put("campaign", data.getCampaign());

            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Follows the same shape as parseLogin. The envelope is read first, and a missing "data"
     * object makes the whole result null. offerNum falls back to -1, so an absent count is
     * distinct from 0, while fistReward falls back to 0.
     */
    public static BookBaseReceiveAwardTimeData parseAwardTime(String receiveAward) {
        if (TextUtils.isEmpty(receiveAward)) {
            return null;
        }
        try {
            BookBaseReceiveAwardTimeData baseReceiveAward = new BookBaseReceiveAwardTimeData();


            JSONObject jsonObject = new JSONObject(receiveAward);
            parseReturnData(jsonObject, baseReceiveAward);

            JSONObject dataJson = jsonObject.optJSONObject("data");
            if (dataJson == null) return null;

            String multiple = dataJson.optString("multiple", "");
            String mgold = dataJson.optString("mgold", "");
            String gold = dataJson.optString("gold", "");
            String cashCoupon = dataJson.optString("cashCoupon", "");
            int fistReward = dataJson.optInt("fistReward", 0);
            int offerNum = dataJson.optInt("offerNum", -1);
            BookBaseReceiveAwardTimeData.ReceiveAwardTimeData data = new BookBaseReceiveAwardTimeData.ReceiveAwardTimeData();
            data.multiple = multiple;
            data.mgold = mgold;
            data.gold = gold;
            data.fistReward = fistReward;
            data.offerNum = offerNum;
            data.cashCoupon = cashCoupon;

            baseReceiveAward.data = data;
            return baseReceiveAward;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Null and empty lists both return null, not "[]". Each entry becomes an object with the nine
     * keys that timeDataToJson also writes for each taskDays element. Only JSONException is caught
     * here.
     */
    public static String timeDaysToJson(ArrayList<BookTimeData.TimeDays> timeDays) {
        if (timeDays == null) {
            return null;
        }
        if (timeDays.isEmpty()) {
            return null;
        }
        try {
            JSONArray array = new JSONArray();

            for (int i = 0; i < timeDays.size(); i++) {

                JSONObject timeJson = new JSONObject();

                BookTimeData.TimeDays days = timeDays.get(i);
                timeJson.put("step", days.getStep());
                timeJson.put("day", days.getDay());
                timeJson.put("dur", days.getDur());
                timeJson.put("startTime", days.getStartTime());
                timeJson.put("endTime", days.getEndTime());
                timeJson.put("status", days.getStatus());
                timeJson.put("progress", days.getProgress());
                timeJson.put("completeTime", days.isCompleteTime());
                timeJson.put("completeHttp", days.isCompleteHttp());
                array.put(timeJson);
            }

            return array.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns a JSONObject rather than text, so callers can add keys before serializing. Null
     * input returns null, and any exception is printed and also returns null.
     */
    public static JSONObject timeDataToJson(BookTimeData timeData) {
        try {

            if (timeData == null) {
                return null;
            }

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", timeData.getUserId());
            jsonObject.put("offerId", timeData.getOfferId());
            jsonObject.put("tid", timeData.getTid());
            jsonObject.put("packageNames", timeData.getPackageNames());
            jsonObject.put("avatar", timeData.getAvatar());
            jsonObject.put("clickTime", timeData.getClickTime());
            jsonObject.put("dayDuration", timeData.getDayDuration());
            jsonObject.put("allTime", timeData.getAllTime());
            jsonObject.put("playing", timeData.getPlaying());
            jsonObject.put("complete", timeData.isComplete());
            jsonObject.put("timeOut", timeData.isTimeOut());
            jsonObject.put("reportOpenOfferApp", timeData.getReportOpenOfferApp());

            // The top-level keys are written before this check, so the early return still gives a
            // complete object, just without "taskDays". Readers must treat a missing "taskDays" as
            // no days.
            ArrayList<BookTimeData.TimeDays> timeDays = timeData.getTaskDays();

            if (timeDays == null || timeDays.isEmpty()) {

                return jsonObject;
            }

            JSONArray array = new JSONArray();

            for (int i = 0; i < timeDays.size(); i++) {
                BookTimeData.TimeDays days = timeDays.get(i);

                JSONObject timeJson = new JSONObject();
                timeJson.put("step", days.getStep());
                timeJson.put("day", days.getDay());
                timeJson.put("dur", days.getDur());
                timeJson.put("startTime", days.getStartTime());
                timeJson.put("endTime", days.getEndTime());
                timeJson.put("progress", days.getProgress());
                timeJson.put("status", days.getStatus());
                timeJson.put("completeTime", days.isCompleteTime());
                timeJson.put("completeHttp", days.isCompleteHttp());
                array.put(timeJson);
            }
            jsonObject.put("taskDays", array);

            return jsonObject;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
