/*
 * Initialization response from the server. It carries home banners, a base value, several integer
 * switches that start at 0, a list of strings and a minimum exchange gold amount. A PubApp block
 * adds links, titles, client ids and keys for login and ad providers.
 */
package com.callevex.book.sdk.entity;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

public class BookInitData extends BookReturnData {

    @Keep
    public ArrayList<HomeBanner> bs;
    public String base;
    public int login = 0;
    public PubApp pubApp;
    public int firstOks = 0;
    public int upgrade = 0;
    public int fu = 0;
    public List<String> gas;
    /**
     * A boxed Long, so it stays null when never assigned, while the int fields start at 0.
     */
    public Long minExchangeGold;


    public static class PubApp {
        /**
         * Starts as a #RRGGBB hex colour string before any response data is applied.
         */
        public String sdkColor = "#FFF4F2";
        public String privacyLink;
        public String userAgreementLink;
        public String offerLink;
        public String mineLink;
        public String goldCoinRecordLinks;
        public String shopLink;
        public String inviteLink;
        public String shareLinks;
        public String twitterLoginTitle;
        public String tikTokLoginTitle;
        public String telegramLoginTitle;
        public ArrayList<String> guidePages;
        public String twitterClientId;
        public String googleAuthClientId;
        public String ironsourceKey;
        public String tapjoyKey;
        public String tapjoyName;
        public String tapjoyVideoName;
        public String privonorKey;
        public String tgwJsUrl;
        public String tiktokClientId;
        public String tiktokClientSecret;
        public String wallLink;
        public String wallInitStats;
        public String oksKey;
        public String oksAdId;
        public String okGsAdid;
        public String fbState;
        public String tgwallSort;
        public String afDevKey;
        public String afTempId;
        public String enableTGW;
        public String telegramToken;
        public String calnoVexToken;


    }


    @Keep
    public static class HomeBanner {
        @Keep
        public String type;
        @Keep
        public String title;
        @Keep
        public String desc;
        @Keep
        public String img;
        @Keep
        public String linkUrl;
    }
}
