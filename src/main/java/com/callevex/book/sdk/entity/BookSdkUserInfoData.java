/*
 * User profile returned at login: ids, name, email, avatar, locale, balance and spending figures,
 * attribution fields, integer flags and exchange data. Getters treat missing values in three ways.
 * Some concatenate with an empty string, so a null field comes back as the text "null". puid and
 * uid return an empty string instead of null. The rest return the field as stored. The newUser and
 * media integer flags are exposed as booleans that are true only for 1.
 */
package com.callevex.book.sdk.entity;

import androidx.annotation.Keep;

public class BookSdkUserInfoData extends BookData {

    private int gender;
    private String locale;
    /**
     * Starts as an empty string, as do emMedSource, agency, campaign, createTime and region. Their
     * plain getters give "" until another value is stored.
     */
    private String pubAppId = "";
    private String email;
    private String puid;
    private int isMessage;
    private String uid;
    private String emMedSource = "";
    private String agency = "";
    private String balance;
    private String name;
    private String id;
    private int media;
    private String symbol;
    private String campaign = "";
    private int newUser;
    private String createTime = "";
    private String region = "";
    private String expend;
    private int novelAbType = 0;
    private String newUserRate;
    private long total;
    private int newUserReward;
    private long lastExchangeTime;
    private String avatar;
    private int preferStatus = 0;
    private String minExchange;
    private int cks = 0;
    @Keep
    private int playIntegrityState = 0;


    public String getMinExchange() {
        // Appending "" always yields a String, so a null field gives "null" rather than a null
        // reference. getEmail, getName, getLocale, getBalance, getExpend and getAvatar use the
        // same pattern.
        return minExchange + "";
    }


    public String getPuid() {
        // Returns "" for a missing puid, unlike the concatenating getters.
        return puid == null ? "" : puid;
    }

    public void setPuid(String puid) {
        this.puid = puid;
    }

    /**
     * The primitive long is boxed on return, so the result is never null, and an unset total reads
     * as 0.
     */
    public Long getTotal() {
        return total;
    }

    /**
     * The argument is unboxed into the primitive field, so passing null throws a
     * NullPointerException.
     */
    public void setTotal(Long total) {
        this.total = total;
    }

    public String getEmail() {
        return email + "";
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getName() {
        return name + "";
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    /**
     * Returned as stored, so a missing id comes back as null.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLocale() {
        return locale + "";
    }

    public String getBalance() {
        return balance + "";
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }


    public String getExpend() {
        return expend + "";
    }

    public String getAvatar() {
        return avatar + "";
    }

    public String getUid() {
        return uid == null ? "" : uid;
    }

    /**
     * True only when newUser is 1; 0, 2 or any other value reads as false.
     */
    public boolean getNewUser() {
        return newUser == 1;
    }

    public String getNewUserRate() {
        return newUserRate;
    }

    public int getNewUserReward() {
        return newUserReward;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setPubAppId(String pubAppId) {
        this.pubAppId = pubAppId;
    }

    public void setEmMedSource(String emMedSource) {
        this.emMedSource = emMedSource;
    }

    public void setAgency(String agency) {
        this.agency = agency;
    }

    public void setCampaign(String campaign) {
        this.campaign = campaign;
    }

    public void setNewUser(int newUser) {
        this.newUser = newUser;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setExpend(String expend) {
        this.expend = expend;
    }

    public void setNovelAbType(int novelAbType) {
        this.novelAbType = novelAbType;
    }

    public void setNewUserRate(String newUserRate) {
        this.newUserRate = newUserRate;
    }



    /**
     * Same rule as getNewUser: only a stored 1 gives true.
     */
    public boolean getMedia() {
        return media == 1;
    }

    public void setMedia(int media) {
        this.media = media;
    }

    public void setIsMessage(int isMessage) {
        this.isMessage = isMessage;
    }

    public int getIsMessage() {
        return isMessage;
    }

    public void setNewUserReward(int newUserReward) {
        this.newUserReward = newUserReward;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getGender() {
        return gender;
    }

    public int getNovelAbType() {
        return novelAbType;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }


    public int getPreferStatus() {
        return preferStatus;
    }

    public void setPreferStatus(int preferStatus) {
        this.preferStatus = preferStatus;
    }

    public void setMinExchange(String minExchange) {
        this.minExchange = minExchange;
    }

    public String getEmMedSource() {
        return emMedSource;
    }

    public String getAgency() {
        return agency;
    }

    public String getCampaign() {
        return campaign;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getRegion() {
        return region;
    }


    public String getPubAppId() {
        return pubAppId;
    }

    public long getLastExchangeTime() {
        return lastExchangeTime;
    }

    public void setLastExchangeTime(long lastExchangeTime) {
        this.lastExchangeTime = lastExchangeTime;
    }

    public int getCks() {
        return cks;
    }

    public void setCks(int cks) {
        this.cks = cks;
    }

    public int getPlayIntegrityState() {
        return playIntegrityState;
    }

    public void setPlayIntegrityState(int playIntegrityState) {
        this.playIntegrityState = playIntegrityState;
    }
}
